/*
 * Stand-in for libjniPdfium, the native PDF renderer that com.shockwave.pdfium.PdfiumCore
 * (pdfium-android, used by the PDF viewer) binds to; its Android-only .so files can't load on this
 * machine. Plain portable C with JNI, built by the project's Maven build with the machine's gcc.
 * PdfiumCore also loads c++_shared, modpng, modft2 and modpdfium first: the build makes those as
 * empty libraries.
 *
 * It reads the document from the file descriptor it is given, refuses what is not a PDF, counts
 * its pages ("/Type /Page" objects) and takes their size from the first MediaBox (US Letter when
 * there is none). Pages render as plain white and have no links. PdfiumCore's metadata and
 * bookmark calls are left out: nothing makes them.
 *
 * PdfiumCore reads the descriptor's number from java.io.FileDescriptor's "descriptor" field, which
 * only Android has: on this machine's JVM the number is in "fd", so once loaded the library points
 * PdfiumCore at that field.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define FN(name) JNICALL Java_com_shockwave_pdfium_PdfiumCore_##name

typedef struct {
    int page_count;
    double width_pt;
    double height_pt;
} document;

static JavaVM *java_vm;
static jclass core_class;
static jobject fd_number_field;

/*
 * PdfiumCore's class initialiser clears mFdField after loading this library, so the field is set
 * from this thread, which JNI makes wait until that initialiser is done.
 */
static void *point_core_at_fd_field(void *unused)
{
    JNIEnv *env;
    if ((*java_vm)->AttachCurrentThread(java_vm, (void **) &env, NULL) != JNI_OK)
        return NULL;
    jfieldID fd_field = (*env)->GetStaticFieldID(env, core_class, "mFdField", "Ljava/lang/reflect/Field;");
    if (fd_field != NULL)
        (*env)->SetStaticObjectField(env, core_class, fd_field, fd_number_field);
    (*env)->ExceptionClear(env);
    (*env)->DeleteGlobalRef(env, core_class);
    (*env)->DeleteGlobalRef(env, fd_number_field);
    (*java_vm)->DetachCurrentThread(java_vm);
    return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_VERSION_1_6;
    jclass fd_class = (*env)->FindClass(env, "java/io/FileDescriptor");
    if ((*env)->GetFieldID(env, fd_class, "descriptor", "I") != NULL)
        return JNI_VERSION_1_6;
    (*env)->ExceptionClear(env);
    jfieldID fd = (*env)->GetFieldID(env, fd_class, "fd", "I");
    jclass core = (*env)->FindClass(env, "com/shockwave/pdfium/PdfiumCore");
    jclass accessible = (*env)->FindClass(env, "java/lang/reflect/AccessibleObject");
    jfieldID override = accessible == NULL ? NULL : (*env)->GetFieldID(env, accessible, "override", "Z");
    if (fd == NULL || core == NULL || override == NULL) {
        (*env)->ExceptionClear(env);
        return JNI_VERSION_1_6;
    }
    /* the Field object PdfiumCore would have made accessible itself */
    jobject field = (*env)->ToReflectedField(env, fd_class, fd, JNI_FALSE);
    (*env)->SetBooleanField(env, field, override, JNI_TRUE);
    java_vm = vm;
    core_class = (*env)->NewGlobalRef(env, core);
    fd_number_field = (*env)->NewGlobalRef(env, field);
    pthread_t thread;
    if (pthread_create(&thread, NULL, point_core_at_fd_field, NULL) == 0)
        pthread_detach(thread);
    return JNI_VERSION_1_6;
}

static void throw_io(JNIEnv *env, const char *message)
{
    jclass cls = (*env)->FindClass(env, "java/io/IOException");
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, message);
}

/* Counts "/Type /Page" (with or without the blank) not followed by "s", as "/Pages" is the tree. */
static int count_pages(const char *data, size_t size)
{
    int count = 0;
    for (size_t i = 0; i + 5 < size; i++) {
        if (memcmp(data + i, "/Type", 5) != 0)
            continue;
        size_t j = i + 5;
        while (j < size && (data[j] == ' ' || data[j] == '\r' || data[j] == '\n'))
            j++;
        if (j + 5 <= size && memcmp(data + j, "/Page", 5) == 0 && (j + 5 == size || data[j + 5] != 's'))
            count++;
    }
    return count;
}

/* Reads the four numbers of the first "/MediaBox [x0 y0 x1 y1]". */
static int media_box(const char *data, size_t size, double *width, double *height)
{
    for (size_t i = 0; i + 9 < size; i++) {
        if (memcmp(data + i, "/MediaBox", 9) != 0)
            continue;
        char box[128];
        size_t n = size - (i + 9) < sizeof(box) - 1 ? size - (i + 9) : sizeof(box) - 1;
        memcpy(box, data + i + 9, n);
        box[n] = '\0';
        char *p = strchr(box, '[');
        if (p == NULL)
            return 0;
        double v[4];
        for (int k = 0; k < 4; k++) {
            char *end;
            v[k] = strtod(p + 1, &end);
            if (end == p + 1)
                return 0;
            p = end - 1;
        }
        *width = v[2] - v[0];
        *height = v[3] - v[1];
        return *width > 0 && *height > 0;
    }
    return 0;
}

JNIEXPORT jlong FN(nativeOpenDocument)(JNIEnv *env, jobject thiz, jint fd, jstring password)
{
    size_t capacity = 65536, size = 0;
    char *data = malloc(capacity);
    ssize_t n;
    lseek(fd, 0, SEEK_SET);
    while ((n = read(fd, data + size, capacity - size)) > 0) {
        size += (size_t) n;
        if (size == capacity)
            data = realloc(data, capacity *= 2);
    }
    if (size < 5 || memcmp(data, "%PDF-", 5) != 0) {
        free(data);
        throw_io(env, "file not in PDF format or corrupted");
        return 0;
    }
    document *doc = calloc(1, sizeof(document));
    doc->page_count = count_pages(data, size);
    if (!media_box(data, size, &doc->width_pt, &doc->height_pt)) {
        doc->width_pt = 612;
        doc->height_pt = 792;
    }
    free(data);
    return (jlong) (intptr_t) doc;
}

JNIEXPORT void FN(nativeCloseDocument)(JNIEnv *env, jobject thiz, jlong doc)
{
    free((document *) (intptr_t) doc);
}

JNIEXPORT jint FN(nativeGetPageCount)(JNIEnv *env, jobject thiz, jlong doc)
{
    return ((document *) (intptr_t) doc)->page_count;
}

/* A page holds nothing; its handle is its index plus one, so it is never 0. */
JNIEXPORT jlong FN(nativeLoadPage)(JNIEnv *env, jobject thiz, jlong doc, jint index)
{
    return (jlong) index + 1;
}

JNIEXPORT void FN(nativeClosePage)(JNIEnv *env, jobject thiz, jlong p)
{
}

/* Paints the page white through Bitmap.eraseColor. */
JNIEXPORT void FN(nativeRenderPageBitmap)(JNIEnv *env, jobject thiz, jlong p, jobject bitmap, jint dpi,
        jint startX, jint startY, jint width, jint height, jboolean annotations)
{
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID eraseColor = (*env)->GetMethodID(env, cls, "eraseColor", "(I)V");
    if (eraseColor != NULL)
        (*env)->CallVoidMethod(env, bitmap, eraseColor, (jint) 0xFFFFFFFF);
}

JNIEXPORT jobject FN(nativeGetPageSizeByIndex)(JNIEnv *env, jobject thiz, jlong doc, jint index, jint dpi)
{
    document *d = (document *) (intptr_t) doc;
    jclass cls = (*env)->FindClass(env, "com/shockwave/pdfium/util/Size");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(II)V");
    return (*env)->NewObject(env, cls, init, (jint) (d->width_pt * dpi / 72), (jint) (d->height_pt * dpi / 72));
}

JNIEXPORT jlongArray FN(nativeGetPageLinks)(JNIEnv *env, jobject thiz, jlong p)
{
    return (*env)->NewLongArray(env, 0);
}
