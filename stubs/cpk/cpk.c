/*
 * Stand-in for the native libCPK (not to be had here): only CPK_Verify, the one native method of
 * com.calleza.cpk.CPKHelper that the app calls. The app calls it as
 * CPK_Verify(keyFilePath, signedBytes, signature). It reads a PEM public key from that file and
 * checks an ECDSA P-256 / SHA-256 DER signature over the signed bytes with OpenSSL.
 * Returns 0 when the signature is valid, 1 when it is not, 2 when the key can't be read.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/pem.h>

JNIEXPORT jint JNICALL Java_com_calleza_cpk_CPKHelper_CPK_1Verify(JNIEnv *env, jobject self,
        jbyteArray keyPath, jbyteArray message, jbyteArray signature)
{
    jsize pathLen = (*env)->GetArrayLength(env, keyPath);
    char *path = calloc(pathLen + 1, 1);
    (*env)->GetByteArrayRegion(env, keyPath, 0, pathLen, (jbyte *) path);
    FILE *file = fopen(path, "r");
    free(path);
    if (file == NULL)
        return 2;
    EVP_PKEY *key = PEM_read_PUBKEY(file, NULL, NULL, NULL);
    fclose(file);
    if (key == NULL)
        return 2;

    jsize messageLen = (*env)->GetArrayLength(env, message);
    jsize signatureLen = (*env)->GetArrayLength(env, signature);
    jbyte *messageBytes = (*env)->GetByteArrayElements(env, message, NULL);
    jbyte *signatureBytes = (*env)->GetByteArrayElements(env, signature, NULL);
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    int valid = EVP_DigestVerifyInit(ctx, NULL, EVP_sha256(), NULL, key) == 1
            && EVP_DigestVerify(ctx, (unsigned char *) signatureBytes, signatureLen,
                    (unsigned char *) messageBytes, messageLen) == 1;
    EVP_MD_CTX_free(ctx);
    EVP_PKEY_free(key);
    (*env)->ReleaseByteArrayElements(env, message, messageBytes, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, signature, signatureBytes, JNI_ABORT);
    return valid ? 0 : 1;
}
