/*
 * Stand-in for libskysafe, the native library behind
 * com.mellario.opensky.andriodho.coder.util.SkySafe (the real one can't be had).
 *
 * - encrypt/decrypt(key, data, offset, length): a plain reversible transform of data[offset,
 *   offset+length): each byte XOR the key's four bytes (big-endian, in turn) XOR the low byte of its
 *   index. decrypt is the same transform. Null data or a range outside it gives null.
 * - appVerify(context): the APK check. Reads the app's package name through JNI
 *   (context.getPackageName()) and keeps its verify code: FNV-1a 64 of the name's bytes, 8 bytes
 *   big-endian. A null context, or one whose name can't be read, clears the code.
 * - getApkVerifyCode(): that code (a new array), or null before a successful appVerify.
 *
 * The SDK sends the code as its request token; the opensky stand-in server
 * (stubs/java/stubs/opensky/OpenskyStandIn.java) recomputes it from the package name of the app
 * it serves and answers 10004 when they differ.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static jbyte verify_code[8];
static int verified = 0;

JNIEXPORT void JNICALL
Java_com_mellario_opensky_andriodho_coder_util_SkySafe_init(JNIEnv *env, jobject self) {
    verified = 0;
}

static jbyteArray transform(JNIEnv *env, jint key, jbyteArray data, jint offset, jint length) {
    if (data == NULL || offset < 0 || length < 0
            || offset > (*env)->GetArrayLength(env, data) - length) {
        return NULL;
    }
    jbyte *buf = malloc(length > 0 ? length : 1);
    if (buf == NULL) {
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, data, offset, length, buf);
    for (jint i = 0; i < length; i++) {
        int shift = 24 - 8 * (i % 4);
        buf[i] ^= (jbyte) (((uint32_t) key >> shift) & 0xff) ^ (jbyte) (i & 0xff);
    }
    jbyteArray out = (*env)->NewByteArray(env, length);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, length, buf);
    }
    free(buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_mellario_opensky_andriodho_coder_util_SkySafe_encrypt(JNIEnv *env, jobject self,
        jint key, jbyteArray data, jint offset, jint length) {
    return transform(env, key, data, offset, length);
}

JNIEXPORT jbyteArray JNICALL
Java_com_mellario_opensky_andriodho_coder_util_SkySafe_decrypt(JNIEnv *env, jobject self,
        jint key, jbyteArray data, jint offset, jint length) {
    return transform(env, key, data, offset, length);
}

JNIEXPORT void JNICALL
Java_com_mellario_opensky_andriodho_coder_util_SkySafe_appVerify(JNIEnv *env, jobject self,
        jobject context) {
    verified = 0;
    if (context == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, context);
    jmethodID getPackageName = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    if (getPackageName == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jstring name = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return;
    }
    if (name == NULL) {
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    if (chars == NULL) {
        return;
    }
    uint64_t hash = 0xcbf29ce484222325ULL;
    for (const unsigned char *p = (const unsigned char *) chars; *p; p++) {
        hash ^= *p;
        hash *= 0x100000001b3ULL;
    }
    (*env)->ReleaseStringUTFChars(env, name, chars);
    for (int i = 0; i < 8; i++) {
        verify_code[i] = (jbyte) (hash >> (56 - 8 * i));
    }
    verified = 1;
}

JNIEXPORT jbyteArray JNICALL
Java_com_mellario_opensky_andriodho_coder_util_SkySafe_getApkVerifyCode(JNIEnv *env, jobject self) {
    if (!verified) {
        return NULL;
    }
    jbyteArray out = (*env)->NewByteArray(env, 8);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, 8, verify_code);
    }
    return out;
}
