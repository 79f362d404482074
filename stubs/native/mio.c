/*
 * Stand-in for the native library "mio" that PassportHelper loads (System.loadLibrary("mio")):
 * the real library is not available. It gives PassportHelper.to / fm a plain reversible
 * transform keyed by the bytes given (HttpHelper passes the 4 timestamp bytes):
 *
 *   to(data, key) = key || (data XOR key)   request body: the key goes first so the server can undo it
 *   fm(info, key) = info[len(key)..] XOR key   reply body: the server sends key || (reply XOR key)
 *
 * where "XOR key" XORs byte i with key[i % len(key)]. The sign-in stand-in
 * (stubs/java/com/mellario/cac/stubs/PassportStandIn.java) mirrors it. Built by the Maven build
 * with gcc into target/native/libmio.so.
 */
#include <jni.h>

static jbyteArray xor_copy(JNIEnv *env, jbyteArray prefix, jbyteArray src, jint skip, jbyteArray key)
{
    jsize klen = key == NULL ? 0 : (*env)->GetArrayLength(env, key);
    jsize slen = src == NULL ? 0 : (*env)->GetArrayLength(env, src);
    jsize plen = prefix == NULL ? 0 : klen;
    jsize n = slen > skip ? slen - skip : 0;
    jbyteArray out = (*env)->NewByteArray(env, plen + n);
    if (out == NULL) {
        return NULL;
    }
    jbyte *k = klen > 0 ? (*env)->GetByteArrayElements(env, key, NULL) : NULL;
    jbyte *o = (*env)->GetByteArrayElements(env, out, NULL);
    if (n > 0) {
        jbyte *s = (*env)->GetByteArrayElements(env, src, NULL);
        for (jsize i = 0; i < n; i++) {
            o[plen + i] = klen > 0 ? (jbyte) (s[skip + i] ^ k[i % klen]) : s[skip + i];
        }
        (*env)->ReleaseByteArrayElements(env, src, s, JNI_ABORT);
    }
    for (jsize i = 0; i < plen; i++) {
        o[i] = k[i];
    }
    (*env)->ReleaseByteArrayElements(env, out, o, 0);
    if (k != NULL) {
        (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
    }
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_mellario_cac_maopao_passport_utils_PassportHelper_to(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray edata)
{
    return xor_copy(env, edata, data, 0, edata);
}

JNIEXPORT jbyteArray JNICALL
Java_com_mellario_cac_maopao_passport_utils_PassportHelper_fm(JNIEnv *env, jclass cls, jbyteArray info, jbyteArray edata)
{
    jsize klen = edata == NULL ? 0 : (*env)->GetArrayLength(env, edata);
    return xor_copy(env, NULL, info, klen, edata);
}
