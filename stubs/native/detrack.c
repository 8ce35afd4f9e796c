/*
 * Stand-in for libdetrack, the native bleam detection library that DeTrack.java binds to
 * (com.jalrilio.mdk.detrack.DeTrack), which can't be had. Plain portable C with JNI, built by the
 * project's Maven build with the machine's gcc.
 *
 * It finds no bleam in any frame or picture, and computes what is plain arithmetic: homographies
 * from point pairs (homogFromPoints), their average (averageHomogs), NV21 to ARGB conversion
 * (nv21ToAbgr, written into the Bitmap through Bitmap.setPixels) and a mean-threshold barcode
 * binarization. The licence check stays in force: createSession, processBitmap and readMano, which
 * take the licence key, always refuse it with the invalid-licence code (ERR_INVALID_SDK_KEYS, 28).
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define ERR_INVALID_SDK_KEYS 28
#define ERR_NO_BLEAM (-1)

#define FN(name) JNICALL Java_com_jalrilio_mdk_detrack_DeTrack_##name

/* Writes width x height ARGB pixels into a Bitmap through Bitmap.setPixels. */
static void set_pixels(JNIEnv *env, jobject bitmap, const jint *argb, jint width, jint height)
{
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    jintArray pixels = (*env)->NewIntArray(env, width * height);
    if (setPixels == NULL || pixels == NULL)
        return;
    (*env)->SetIntArrayRegion(env, pixels, 0, width * height, argb);
    (*env)->CallVoidMethod(env, bitmap, setPixels, pixels, 0, width, 0, 0, width, height);
    (*env)->DeleteLocalRef(env, pixels);
}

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

/* ---- Barcode helpers ---- */

/* Binarizes the height x pitch image around its mean: 1 above, 0 otherwise. */
JNIEXPORT void FN(barcodeBinarize)(JNIEnv *env, jclass cls, jfloatArray imageIn, jint height,
                                   jint pitch, jbyteArray imageOut)
{
    jint n = height * pitch;
    jfloat *in = (*env)->GetFloatArrayElements(env, imageIn, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, imageOut, NULL);
    double mean = 0;
    for (jint i = 0; i < n; i++)
        mean += in[i];
    mean = n > 0 ? mean / n : 0;
    for (jint i = 0; i < n; i++)
        out[i] = in[i] > mean ? 1 : 0;
    (*env)->ReleaseByteArrayElements(env, imageOut, out, 0);
    (*env)->ReleaseFloatArrayElements(env, imageIn, in, JNI_ABORT);
}

JNIEXPORT jint FN(barcodeGetBinarizerNLevels)(JNIEnv *env, jclass cls)
{
    return 2;
}

/* No barcode is ever located, so there is nothing to unwarp. */
JNIEXPORT void FN(barcodeUnwarp)(JNIEnv *env, jclass cls, jbyteArray nv21, jint width, jint height,
                                 jfloatArray cropCorners, jint regionSize)
{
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

JNIEXPORT jint FN(computeBleamPose)(JNIEnv *env, jclass cls, jint idx, jdouble sizeX, jdouble sizeY,
                                    jdouble sizeZ, jdoubleArray homogNormToImage,
                                    jdoubleArray homogNormToImageUp, jdoubleArray outPose)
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

/*
 * Averages numberOfHomogs row-major 3x3 homographies laid end to end, each first scaled so its
 * last entry is 1 (a homography is defined up to scale).
 */
JNIEXPORT void FN(averageHomogs)(JNIEnv *env, jclass cls, jdoubleArray homogsArr, jint numberOfHomogs,
                                 jdoubleArray resultArr)
{
    jdouble result[9] = {0};
    jdouble *homogs = (*env)->GetDoubleArrayElements(env, homogsArr, NULL);
    for (jint i = 0; i < numberOfHomogs; i++) {
        const jdouble *h = homogs + 9 * i;
        double scale = h[8] != 0 ? h[8] : 1;
        for (int k = 0; k < 9; k++)
            result[k] += h[k] / scale / numberOfHomogs;
    }
    (*env)->ReleaseDoubleArrayElements(env, homogsArr, homogs, JNI_ABORT);
    (*env)->SetDoubleArrayRegion(env, resultArr, 0, 9, result);
}

/* Nothing is tracked, so there is no ellipse to colour. */
JNIEXPORT void FN(colorEllipse)(JNIEnv *env, jclass cls, jdoubleArray homog, jobject imageTex,
                                jdouble distImpact, jint r, jint g, jint b, jint sizePixel)
{
}

static jint clamp255(int v)
{
    return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* Converts an NV21 frame (Y plane, then interleaved V/U at half resolution) into the Bitmap. */
JNIEXPORT void FN(nv21ToAbgr)(JNIEnv *env, jclass cls, jbyteArray nv21Arr, jint width, jint height,
                              jobject dst)
{
    jint *argb = malloc(sizeof(jint) * (size_t) width * (size_t) height);
    if (argb == NULL)
        return;
    jbyte *nv21 = (*env)->GetByteArrayElements(env, nv21Arr, NULL);
    const unsigned char *yuv = (const unsigned char *) nv21;
    const unsigned char *vu = yuv + width * height;
    for (jint y = 0; y < height; y++) {
        for (jint x = 0; x < width; x++) {
            int luma = yuv[y * width + x];
            int v = vu[(y / 2) * width + (x & ~1)] - 128;
            int u = vu[(y / 2) * width + (x & ~1) + 1] - 128;
            /* ITU-R BT.601, full range */
            int r = clamp255(luma + (int) lround(1.402 * v));
            int g = clamp255(luma - (int) lround(0.344136 * u + 0.714136 * v));
            int b = clamp255(luma + (int) lround(1.772 * u));
            argb[y * width + x] = (jint) (0xFF000000u | ((unsigned) r << 16) | ((unsigned) g << 8) | (unsigned) b);
        }
    }
    (*env)->ReleaseByteArrayElements(env, nv21Arr, nv21, JNI_ABORT);
    set_pixels(env, dst, argb, width, height);
    free(argb);
}
