/*
 * Hands out EncoderContext objects that close over a type's ClassMeta, the field being encoded and
 * the shared number codec; ObjectEncoder calls newContext once per value. ClassMetaLoader loads
 * the metadata on a class's first use, and the LazyCache reuses it afterwards, so each class is
 * scanned by reflection only once. The registry is held here so that ObjectEncoder can find
 * encoders for nested values.
 */
package android.skymobi.bean.tlv.encoder;

import android.skymobi.bean.tlv.meta.ClassMeta;
import android.skymobi.bean.tlv.meta.ClassMetaLoader;
import android.skymobi.util.LazyCache;
import android.skymobi.util.NumberConverter;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Builds encoding contexts and caches the metadata per class.
 */
public final class EncoderFactory {
    private EncoderRegistry registry;
    private NumberConverter primitiveCodec;
    /**
     * Keyed by class, so concurrent first uses of one class may scan it twice, but only one result
     * is kept.
     */
    private LazyCache<Class<?>, ClassMeta> metaCache = new LazyCache<>();

    public final EncoderContext newContext(final Class<?> type, final Field field) {
        final ClassMeta meta = this.metaCache.getOrCreate(type, new Callable<ClassMeta>() {
            @Override
            public final ClassMeta call() {
                return ClassMetaLoader.loadMeta(type);
            }
        });
        return new EncoderContext() {
            @Override
            public final Field getField() {
                return field;
            }

            @Override
            public final ClassMeta getMeta() {
                return meta;
            }

            @Override
            public final NumberConverter getPrimitiveCodec() {
                // This is read at call time, not when the context was made, so a later
                // setPrimitiveCodec also reaches contexts already handed out.
                return EncoderFactory.this.primitiveCodec;
            }
        };
    }

    public final EncoderRegistry getRegistry() {
        return this.registry;
    }

    public final void setRegistry(EncoderRegistry registry) {
        this.registry = registry;
    }

    public final void setPrimitiveCodec(NumberConverter primitiveCodec) {
        this.primitiveCodec = primitiveCodec;
    }
}
