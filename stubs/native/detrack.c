/*
 * Stand-in for libdetrack, the native bleam detection library that DeTrack.java binds to
 * (com.jalrilio.mdk.detrack.DeTrack), which can't be had. Plain portable C with JNI, built by the
 * project's Maven build with the machine's gcc.
 *
 * It finds no bleam in any frame or picture, and computes the homography from point pairs
 * (homogFromPoints). The licence check stays in force: createSession, processBitmap and readMano,
 * which take the licence key, always refuse it with the invalid-licence code (ERR_INVALID_SDK_KEYS,
 * 28).
 */
#include <jni.h>
#include <math.h>

#define ERR_INVALID_SDK_KEYS 28
#define ERR_NO_BLEAM (-1)

#define FN(name) JNICALL Java_com_jalrilio_mdk_detrack_DeTrack_##name

/* Solves the n x n system a.x = b in place (Gaussian elimination, partial pivoting). */
static int solve(double *a, double *b, int n)
{
    for (int col = 0; col < n; col++) {
        int pivot = col;
        for (int row = col + 1; row < n; row++)
            if (fabs(a[row * n + col]) > fabs(a[pivot * n + col]))
                pivot = row;
        if (fabs(a[pivot * n + col]) < 1e-12)
            return -1;
        if (pivot != col) {
            for (int k = 0; k < n; k++) {
                double t = a[col * n + k]; a[col * n + k] = a[pivot * n + k]; a[pivot * n + k] = t;
            }
            double t = b[col]; b[col] = b[pivot]; b[pivot] = t;
        }
        for (int row = col + 1; row < n; row++) {
            double f = a[row * n + col] / a[col * n + col];
            for (int k = col; k < n; k++)
                a[row * n + k] -= f * a[col * n + k];
            b[row] -= f * b[col];
        }
    }
    for (int row = n - 1; row >= 0; row--) {
        double s = b[row];
        for (int k = row + 1; k < n; k++)
            s -= a[row * n + k] * b[k];
        b[row] = s / a[row * n + row];
    }
    return 0;
}

/* ---- Detection session: the licence key is always refused ---- */

JNIEXPORT jint FN(createSession)(JNIEnv *env, jclass cls, jint surfaceWidth, jint surfaceHeight,
                                 jstring packageName, jstring licenseKey, jobject options)
{
    return ERR_INVALID_SDK_KEYS;
}

JNIEXPORT jint FN(releaseSession)(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint FN(preprocess)(JNIEnv *env, jclass cls, jbyteArray in, jint commandFlag)
{
    return 0;
}

JNIEXPORT jint FN(detectAndTrack)(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint FN(getNumberOfBleams)(JNIEnv *env, jclass cls)
{
    return 0;
}

/* There is no bleam, so no index is valid. */
JNIEXPORT jint FN(getBleamId)(JNIEnv *env, jclass cls, jint blobIndex)
{
    return ERR_NO_BLEAM;
}

JNIEXPORT jstring FN(getBleamUbcode)(JNIEnv *env, jclass cls, jint blobIndex)
{
    return NULL;
}

JNIEXPORT jint FN(getBleamHomography)(JNIEnv *env, jclass cls, jint index, jdoubleArray homog)
{
    return ERR_NO_BLEAM;
}

JNIEXPORT jint FN(getBleamHomographyInImage)(JNIEnv *env, jclass cls, jint index, jdoubleArray homog)
{
    return ERR_NO_BLEAM;
}

JNIEXPORT void FN(getBleamUndistorted)(JNIEnv *env, jclass cls, jint blobIndex, jfloat c1x, jfloat c1y,
                                       jfloat c2x, jfloat c2y, jobject imageTex)
{
}

/* ---- Still pictures and manometers: the licence key is always refused ---- */

JNIEXPORT jint FN(processBitmap)(JNIEnv *env, jclass cls, jstring packageName, jstring licenseKey,
                                 jobject imageRGB, jobject results)
{
    return ERR_INVALID_SDK_KEYS;
}

JNIEXPORT jint FN(readMano)(JNIEnv *env, jclass cls, jbyteArray image, jint width, jint height,
                            jstring packageName, jstring licenseKey, jstring configurations,
                            jintArray outFound, jbyteArray outUbcode, jfloatArray outAngle,
                            jfloatArray outError, jintArray outUnwarped, jint options)
{
    return ERR_INVALID_SDK_KEYS;
}

/* ---- Arithmetic ---- */

/*
 * Fits the homography mapping the n points (fromX, fromY) onto (toX, toY), n >= 4, by least
 * squares with h[8] = 1, and writes it row-major into out[9]. Argument order as SearchRenderThread
 * calls it: (fromX, fromY, n, toX, toY, out).
 */
JNIEXPORT void FN(homogFromPoints)(JNIEnv *env, jclass cls, jdoubleArray fromXArr, jdoubleArray fromYArr,
                                   jint n, jdoubleArray toXArr, jdoubleArray toYArr, jdoubleArray outArr)
{
    double ata[64] = {0}, atb[8] = {0};
    jdouble *fx = (*env)->GetDoubleArrayElements(env, fromXArr, NULL);
    jdouble *fy = (*env)->GetDoubleArrayElements(env, fromYArr, NULL);
    jdouble *tx = (*env)->GetDoubleArrayElements(env, toXArr, NULL);
    jdouble *ty = (*env)->GetDoubleArrayElements(env, toYArr, NULL);

    for (jint i = 0; i < n; i++) {
        /* x' (h6 x + h7 y + 1) = h0 x + h1 y + h2, and likewise for y' */
        double rx[8] = {fx[i], fy[i], 1, 0, 0, 0, -fx[i] * tx[i], -fy[i] * tx[i]};
        double ry[8] = {0, 0, 0, fx[i], fy[i], 1, -fx[i] * ty[i], -fy[i] * ty[i]};
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++)
                ata[r * 8 + c] += rx[r] * rx[c] + ry[r] * ry[c];
            atb[r] += rx[r] * tx[i] + ry[r] * ty[i];
        }
    }

    jdouble out[9];
    if (n >= 4 && solve(ata, atb, 8) == 0) {
        for (int k = 0; k < 8; k++)
            out[k] = atb[k];
        out[8] = 1;
    } else {
        /* degenerate points: identity */
        for (int k = 0; k < 9; k++)
            out[k] = (k % 4 == 0) ? 1 : 0;
    }
    (*env)->SetDoubleArrayRegion(env, outArr, 0, 9, out);

    (*env)->ReleaseDoubleArrayElements(env, toYArr, ty, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, toXArr, tx, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, fromYArr, fy, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, fromXArr, fx, JNI_ABORT);
}
