/*
 * Builds FieldContext objects that bundle a type's class metadata and type descriptor with the
 * shared decoder lookup and number converter. Metadata and descriptors go through two per-class
 * lazy caches, keyed by the requested type. Contexts read the lookup and converter from the
 * factory, so setCodecLookup and setPrimitiveCodec must run before decoding, as TlvCodec's
 * constructor does.
 */
package android.skymobi.bean.tlv.codec;

import android.skymobi.bean.tlv.meta.ClassMeta;
import android.skymobi.bean.tlv.meta.ClassMetaLoader;
import android.skymobi.bean.type.TypeDescriptor;
import android.skymobi.util.LazyCache;
import android.skymobi.util.NumberConverter;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

public final class DefaultFieldContextFactory implements FieldContextFactory {
    NumberConverter primitiveCodec;
    CodecLookup codecLookup;
    private LazyCache<Class<?>, ClassMeta> metaCache = new LazyCache<>();
    private LazyCache<Class<?>, TypeDescriptor> descriptorCache = new LazyCache<>();

    @Override
    public final FieldContext newContext(final Class<?> type, final Field fld) {
        final ClassMeta meta = this.metaCache.getOrCreate(type, new Callable<ClassMeta>() {
            @Override
            public final ClassMeta call() {
                return ClassMetaLoader.loadMeta(type);
            }
        });
        final TypeDescriptor descriptor = this.descriptorCache.getOrCreate(type, new Callable<TypeDescriptor>() {
            @Override
            public final TypeDescriptor call() {
                return ClassMetaLoader.loadDescriptor(type);
            }
        });
        // The context fixes type, field, meta and descriptor when it is created. It reads
        // codecLookup and primitiveCodec from the factory on every call, so existing contexts see
        // a later setter change.
        return new FieldContext() {
            @Override
            public final CodecLookup getCodecLookup() {
                return DefaultFieldContextFactory.this.codecLookup;
            }

            @Override
            public final ClassMeta getMeta() {
                return meta;
            }

            @Override
            public final NumberConverter getPrimitiveCodec() {
                return DefaultFieldContextFactory.this.primitiveCodec;
            }

            @Override
            public final TypeDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final Class<?> getType() {
                return type;
            }

            @Override
            public final Field getField() {
                return fld;
            }
        };
    }

    public final void setCodecLookup(CodecLookup codecLookup) {
        this.codecLookup = codecLookup;
    }

    public final void setPrimitiveCodec(NumberConverter primitiveCodec) {
        this.primitiveCodec = primitiveCodec;
    }
}
