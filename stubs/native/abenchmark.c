/*
 * Stand-in for the native library "abenchmark" (libabenchmark.so), which is not in the tree.
 * Built for the JVM with gcc by the build (pom.xml, process-classes: target/native/libabenchmark.so)
 * and loaded by the code's own System.loadLibrary("abenchmark") in com/android/module/utils/jni.kt
 * and com/android/module/utils/jninew/StorageTest.kt. Only the members the code calls are here.
 *
 * Scores: a table of ints by id. Ids 1..44 are the single tests (BID_*), 100..122 the groups
 * (SID_*, each the sum of its tests, see GROUPS below), 123 the total (sum of 100..122).
 *  - benchmarkV6(ctx, id) runs a small real workload for the id, timed, and stores its score:
 *    1 FFT, 2 matrix multiply, 3 XTEA encryption, 4 ordered map, 5 hashing, 6 2D particles,
 *    7 parallel sum, 8 threads, 9 mixed tasks on threads, 10 threaded matrix multiply,
 *    11 memory bandwidth (memcpy), 12 memory latency (pointer chase), 16/17 sequential file
 *    read/write, 18/19 random 4 KiB file read/write (files under the app's files dir).
 *    score = weight / seconds (weights below; file tests: MB/s); a stopped test scores 0.
 *  - benchmarkProcessUX(ctx, id, value) stores round(value) for an id measured in Java.
 *  - benchmarkProcess3D / benchmarkProcessVideo(ctx, base) read the plug-in results that
 *    DataContentProvider stored at base+"1".."5" (3D: 44,41,42,40,43) and base+"50".."53"
 *    (video: 36..39). Each file holds a sealed text (below); the opened text carries the score as
 *    "score":N, score=N, or else the first number in it.
 *  - The table is kept in <files dir>/abench_scores.dat ("id score" lines), so a run that
 *    resumes after a crash keeps its scores; benchmarkReset clears it.
 *
 * Sealing (getData = jni.fetchData, benchmarkGetData, getOEMData): standard Base64 (RFC 4648,
 *  with '=' padding, no line breaks) of the UTF-8 bytes of the text; stubs/server/Sealed.java opens
 *  it the same way.
 *  benchmarkGetData(ctx, report) adds the scores to the report before sealing it; the report is
 *  a JSON object or a member list ("a":1,"b":2, as ApiData.buildReportJson gives), sealed as
 *    {<members>,"scores":{"1":N,...,"123":N},"score_total":N}   (ids with a score only)
 *  getOEMData seals its six arguments joined by '|'.
 *  getString (jni.fetchString) decodes nothing: it returns its input as given.
 *
 * StorageTest (com.android.module.utils.jninew.StorageTest): init(dir), benchStorage(scene)
 *  runs a real timed file test in dir (16 sequential read, 17 sequential write, 18 random read,
 *  19 random write, 108 random read + write) and returns MB/s; getScore(scene) is the score of
 *  the last run (MB/s * 10; 108 the mean of 18 and 19), getBasicScore(scene) the reference score.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>
#include <time.h>
#include <fcntl.h>
#include <unistd.h>

#define MAX_ID 128
#define TOTAL_ID 123

static int scores[MAX_ID];
static char files_dir[1024] = "";
static int debug_on; /* nativeSetDebug: log each test's time */
static char loaded_dir[1024] = "\001";
static volatile int stop_flag = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* SID groups: group id, then its test ids, 0-terminated */
static const int GROUPS[][6] = {
    {100, 1, 2, 3, 0}, {101, 4, 5, 6, 0}, {102, 7, 8, 9, 10, 0},
    {103, 11, 0}, {104, 12, 0}, {105, 13, 14, 15, 0}, {106, 16, 0}, {107, 17, 0},
    {108, 18, 19, 0}, {109, 20, 21, 22, 0}, {110, 24, 0}, {111, 23, 25, 26, 0},
    {112, 27, 28, 29, 0}, {113, 30, 31, 32, 33, 0}, {114, 34, 35, 0}, {115, 36, 0},
    {116, 37, 38, 0}, {117, 39, 0}, {118, 40, 0}, {119, 41, 0}, {120, 42, 0},
    {121, 43, 0}, {122, 44, 0},
};

static double now_sec(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static int ncpu(void) {
    long n = sysconf(_SC_NPROCESSORS_ONLN);
    return n < 1 ? 1 : (n > 8 ? 8 : (int) n);
}

/* ---- score table and its file ---- */

static void scores_path(char *out, size_t n) { snprintf(out, n, "%s/abench_scores.dat", files_dir); }

static void save_scores(void) {
    char path[1100];
    if (!files_dir[0]) return;
    scores_path(path, sizeof path);
    FILE *f = fopen(path, "w");
    if (!f) return;
    for (int i = 0; i < MAX_ID; i++) if (scores[i]) fprintf(f, "%d %d\n", i, scores[i]);
    fclose(f);
}

static void load_scores(void) {
    char path[1100];
    int id, s;
    memset(scores, 0, sizeof scores);
    if (!files_dir[0]) return;
    scores_path(path, sizeof path);
    FILE *f = fopen(path, "r");
    if (!f) return;
    while (fscanf(f, "%d %d", &id, &s) == 2) if (id >= 0 && id < MAX_ID) scores[id] = s;
    fclose(f);
}

/* the table follows the files dir of the context that calls (one per app data dir) */
static void use_dir(const char *dir) {
    if (dir && dir[0]) snprintf(files_dir, sizeof files_dir, "%s", dir);
    if (strcmp(files_dir, loaded_dir) != 0) {
        load_scores();
        snprintf(loaded_dir, sizeof loaded_dir, "%s", files_dir);
    }
}

static void use_context(JNIEnv *env, jobject ctx) {
    if (!ctx) { use_dir(NULL); return; }
    jclass c = (*env)->GetObjectClass(env, ctx);
    jmethodID m = (*env)->GetMethodID(env, c, "getFilesDir", "()Ljava/io/File;");
    if (!m) { (*env)->ExceptionClear(env); use_dir(NULL); return; }
    jobject file = (*env)->CallObjectMethod(env, ctx, m);
    if ((*env)->ExceptionCheck(env) || !file) { (*env)->ExceptionClear(env); use_dir(NULL); return; }
    jclass fc = (*env)->GetObjectClass(env, file);
    jstring p = (jstring) (*env)->CallObjectMethod(env, file,
        (*env)->GetMethodID(env, fc, "getAbsolutePath", "()Ljava/lang/String;"));
    const char *s = (*env)->GetStringUTFChars(env, p, NULL);
    use_dir(s);
    (*env)->ReleaseStringUTFChars(env, p, s);
}

static void update_totals(void) {
    int total = 0;
    for (size_t g = 0; g < sizeof GROUPS / sizeof GROUPS[0]; g++) {
        int sum = 0;
        for (int k = 1; GROUPS[g][k]; k++) sum += scores[GROUPS[g][k]];
        scores[GROUPS[g][0]] = sum;
        total += sum;
    }
    scores[TOTAL_ID] = total;
}

static void set_score(int id, int value) {
    if (id < 0 || id >= MAX_ID) return;
    scores[id] = value < 0 ? 0 : value;
    if (id < 100) update_totals();
    save_scores();
}

/* ---- sealing ---- */

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *seal(const char *text) {
    size_t n = strlen(text), o = 0;
    const unsigned char *t = (const unsigned char *) text;
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    for (size_t i = 0; i < n; i += 3) {
        uint32_t v = t[i] << 16 | (i + 1 < n ? t[i + 1] << 8 : 0) | (i + 2 < n ? t[i + 2] : 0);
        out[o++] = B64[v >> 18 & 63];
        out[o++] = B64[v >> 12 & 63];
        out[o++] = i + 1 < n ? B64[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    return out;
}

/* opens a sealed text (white space is skipped); returns NULL if it is not Base64 */
static char *unseal(const char *s) {
    size_t n = strlen(s), o = 0;
    char *out = malloc(n + 1);
    uint32_t v = 0;
    int bits = 0;
    for (size_t i = 0; i < n; i++) {
        const char *p;
        if (s[i] == '=' || s[i] == '\n' || s[i] == '\r' || s[i] == ' ') continue;
        if (!(p = strchr(B64, s[i])) || !s[i]) { free(out); return NULL; }
        v = v << 6 | (uint32_t) (p - B64);
        bits += 6;
        if (bits >= 8) { bits -= 8; out[o++] = (char) (v >> bits & 0xff); }
    }
    out[o] = 0;
    return out;
}

static jstring new_string(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

/* ---- workloads: each returns seconds taken, or -1 when stopped ---- */

static double w_fft(void) {
    enum { N = 4096 };
    static double re[N], im[N];
    double t = now_sec();
    for (int rep = 0; rep < 40 && !stop_flag; rep++) {
        for (int i = 0; i < N; i++) { re[i] = sin(i * 0.01 * (rep + 1)); im[i] = 0; }
        for (int i = 1, j = 0; i < N; i++) {
            int bit = N >> 1;
            for (; j & bit; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) { double a = re[i]; re[i] = re[j]; re[j] = a; a = im[i]; im[i] = im[j]; im[j] = a; }
        }
        for (int len = 2; len <= N; len <<= 1) {
            double ang = -2 * M_PI / len;
            for (int i = 0; i < N; i += len)
                for (int k = 0; k < len / 2; k++) {
                    double wr = cos(ang * k), wi = sin(ang * k);
                    double ur = re[i + k], ui = im[i + k];
                    double vr = re[i + k + len / 2] * wr - im[i + k + len / 2] * wi;
                    double vi = re[i + k + len / 2] * wi + im[i + k + len / 2] * wr;
                    re[i + k] = ur + vr; im[i + k] = ui + vi;
                    re[i + k + len / 2] = ur - vr; im[i + k + len / 2] = ui - vi;
                }
        }
    }
    return stop_flag ? -1 : now_sec() - t;
}

#define MN 160
static void gemm_rows(const float *a, const float *b, float *c, int r0, int r1) {
    for (int i = r0; i < r1; i++)
        for (int k = 0; k < MN; k++) {
            float v = a[i * MN + k];
            for (int j = 0; j < MN; j++) c[i * MN + j] += v * b[k * MN + j];
        }
}

static float *ga, *gb, *gc;
static double w_gemm(void) {
    ga = malloc(sizeof(float) * MN * MN); gb = malloc(sizeof(float) * MN * MN); gc = calloc(MN * MN, sizeof(float));
    for (int i = 0; i < MN * MN; i++) { ga[i] = (i % 7) * 0.5f; gb[i] = (i % 5) * 0.25f; }
    double t = now_sec();
    for (int rep = 0; rep < 8 && !stop_flag; rep++) gemm_rows(ga, gb, gc, 0, MN);
    t = now_sec() - t;
    free(ga); free(gb); free(gc);
    return stop_flag ? -1 : t;
}

static double w_xtea(void) {
    enum { WORDS = 1 << 16 };
    uint32_t *buf = malloc(WORDS * 4), key[4] = {0x01234567, 0x89abcdef, 0xfedcba98, 0x76543210};
    for (int i = 0; i < WORDS; i++) buf[i] = i * 2654435761u;
    double t = now_sec();
    for (int rep = 0; rep < 4 && !stop_flag; rep++)
        for (int i = 0; i < WORDS; i += 2) {
            uint32_t v0 = buf[i], v1 = buf[i + 1], sum = 0, delta = 0x9E3779B9;
            for (int r = 0; r < 32; r++) {
                v0 += (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + key[sum & 3]);
                sum += delta;
                v1 += (((v0 << 4) ^ (v0 >> 5)) + v0) ^ (sum + key[(sum >> 11) & 3]);
            }
            buf[i] = v0; buf[i + 1] = v1;
        }
    t = now_sec() - t;
    free(buf);
    return stop_flag ? -1 : t;
}

/* ordered map: binary search tree insert + lookup */
typedef struct node { uint32_t key; struct node *l, *r; } node;
static double w_map(void) {
    enum { N = 100000 };
    node *pool = malloc(sizeof(node) * N), *root = NULL;
    uint32_t x = 12345;
    double t = now_sec();
    for (int i = 0; i < N && !stop_flag; i++) {
        x = x * 1103515245u + 12345u;
        node *n = &pool[i]; n->key = x; n->l = n->r = NULL;
        node **p = &root;
        while (*p) p = (x < (*p)->key) ? &(*p)->l : &(*p)->r;
        *p = n;
    }
    x = 12345;
    long found = 0;
    for (int i = 0; i < N && !stop_flag; i++) {
        x = x * 1103515245u + 12345u;
        for (node *p = root; p; p = x < p->key ? p->l : p->r) if (p->key == x) { found++; break; }
    }
    t = now_sec() - t;
    free(pool);
    return stop_flag || found != N ? -1 : t;
}

static double w_hash(void) {
    enum { N = 1 << 20 };
    unsigned char *buf = malloc(N);
    for (int i = 0; i < N; i++) buf[i] = (unsigned char) (i * 31);
    volatile uint64_t h = 0;
    double t = now_sec();
    for (int rep = 0; rep < 16 && !stop_flag; rep++) {
        uint64_t v = 1469598103934665603ull;
        for (int i = 0; i < N; i++) { v ^= buf[i]; v *= 1099511628211ull; }
        h ^= v;
    }
    t = now_sec() - t;
    free(buf);
    return stop_flag ? -1 : t;
}

static double w_physics(void) {
    enum { N = 600 };
    static float px[N], py[N], vx[N], vy[N];
    for (int i = 0; i < N; i++) { px[i] = (i % 30) * 3.3f; py[i] = (i / 30) * 3.3f; vx[i] = (i % 7) - 3; vy[i] = (i % 5) - 2; }
    double t = now_sec();
    for (int step = 0; step < 30 && !stop_flag; step++) {
        for (int i = 0; i < N; i++)
            for (int j = i + 1; j < N; j++) {
                float dx = px[j] - px[i], dy = py[j] - py[i], d2 = dx * dx + dy * dy;
                if (d2 < 4.0f && d2 > 0) { float tx = vx[i]; vx[i] = vx[j]; vx[j] = tx; tx = vy[i]; vy[i] = vy[j]; vy[j] = tx; }
            }
        for (int i = 0; i < N; i++) {
            vy[i] += 0.1f; px[i] += vx[i] * 0.01f; py[i] += vy[i] * 0.01f;
            if (px[i] < 0 || px[i] > 100) vx[i] = -vx[i];
            if (py[i] < 0 || py[i] > 100) vy[i] = -vy[i];
        }
    }
    return stop_flag ? -1 : now_sec() - t;
}

/* threaded workloads */
typedef struct { int id, n, kind; double acc; } job;

static void *thread_main(void *arg) {
    job *j = arg;
    switch (j->kind) {
    case 7: { /* parallel sum share */
        double s = 0;
        for (long i = j->id; i < 8000000L && !stop_flag; i += j->n) s += 1.0 / (1 + i);
        j->acc = s;
        break;
    }
    case 8: { /* integer work per thread */
        uint32_t x = j->id + 1;
        for (long i = 0; i < 6000000L / j->n && !stop_flag; i++) x = x * 1664525u + 1013904223u;
        j->acc = x;
        break;
    }
    case 9: /* mixed tasks: each thread takes a different kind */
        j->acc = (j->id % 3 == 0) ? w_hash() : (j->id % 3 == 1) ? w_xtea() : w_map();
        break;
    case 10: {
        int r0 = MN * j->id / j->n, r1 = MN * (j->id + 1) / j->n;
        for (int rep = 0; rep < 8 && !stop_flag; rep++) gemm_rows(ga, gb, gc, r0, r1);
        break;
    }
    }
    return NULL;
}

static double run_threads(int kind) {
    int n = ncpu();
    pthread_t th[8];
    job jobs[8];
    if (kind == 10) {
        ga = malloc(sizeof(float) * MN * MN); gb = malloc(sizeof(float) * MN * MN); gc = calloc(MN * MN, sizeof(float));
        for (int i = 0; i < MN * MN; i++) { ga[i] = (i % 7) * 0.5f; gb[i] = (i % 5) * 0.25f; }
    }
    double t = now_sec();
    for (int i = 0; i < n; i++) { jobs[i] = (job) {i, n, kind, 0}; pthread_create(&th[i], NULL, thread_main, &jobs[i]); }
    for (int i = 0; i < n; i++) pthread_join(th[i], NULL);
    t = now_sec() - t;
    if (kind == 10) { free(ga); free(gb); free(gc); }
    return stop_flag ? -1 : t;
}

static double w_bandwidth(void) {
    size_t n = 16u << 20;
    char *a = malloc(n), *b = malloc(n);
    memset(a, 1, n);
    double t = now_sec();
    for (int rep = 0; rep < 8 && !stop_flag; rep++) memcpy(b, a, n), a[rep] = b[n - 1 - rep];
    t = now_sec() - t;
    free(a); free(b);
    return stop_flag ? -1 : t;
}

static double w_latency(void) {
    size_t n = 1u << 21;
    uint32_t *next = malloc(n * 4), x = 7;
    for (size_t i = 0; i < n; i++) next[i] = (uint32_t) i;
    for (size_t i = n - 1; i > 0; i--) { x = x * 1103515245u + 12345u; size_t j = x % i; uint32_t tmp = next[i]; next[i] = next[j]; next[j] = tmp; }
    volatile uint32_t p = 0;
    double t = now_sec();
    for (long i = 0; i < 2000000L && !stop_flag; i++) p = next[p];
    t = now_sec() - t;
    free(next);
    return stop_flag ? -1 : t;
}

/* file tests: returns seconds for `bytes` moved; 16 seq read, 17 seq write, 18 random read, 19 random write */
#define FILE_SIZE (8u << 20)
#define BLOCK 4096
static double file_test(const char *dir, int kind, double *bytes, volatile int *progress) {
    char path[1100];
    snprintf(path, sizeof path, "%s/abench_io.tmp", dir && dir[0] ? dir : ".");
    char *buf = malloc(1 << 16);
    for (int i = 0; i < 1 << 16; i++) buf[i] = (char) i;
    int fd;
    double t;
    *bytes = 0;
    if (kind != 17) { /* the file to read or overwrite */
        fd = open(path, O_CREAT | O_TRUNC | O_WRONLY, 0600);
        if (fd < 0) { free(buf); return -1; }
        for (unsigned off = 0; off < FILE_SIZE; off += 1 << 16) if (write(fd, buf, 1 << 16) < 0) break;
        fsync(fd); close(fd);
    }
    fd = open(path, kind == 17 ? (O_CREAT | O_TRUNC | O_WRONLY) : (kind == 19 ? O_RDWR : O_RDONLY), 0600);
    if (fd < 0) { free(buf); return -1; }
    uint32_t x = 99;
    t = now_sec();
    if (kind == 16 || kind == 17) {
        for (unsigned off = 0; off < FILE_SIZE && !stop_flag; off += 1 << 16) {
            ssize_t r = kind == 16 ? read(fd, buf, 1 << 16) : write(fd, buf, 1 << 16);
            if (r <= 0) break;
            *bytes += r;
            if (progress) *progress = (int) (100.0 * off / FILE_SIZE);
        }
        if (kind == 17) fsync(fd);
    } else {
        for (int i = 0; i < 2048 && !stop_flag; i++) {
            x = x * 1103515245u + 12345u;
            off_t off = (off_t) (x % (FILE_SIZE / BLOCK)) * BLOCK;
            ssize_t r = kind == 18 ? pread(fd, buf, BLOCK, off) : pwrite(fd, buf, BLOCK, off);
            if (r <= 0) break;
            *bytes += r;
            if (progress) *progress = i * 100 / 2048;
        }
        if (kind == 19) fsync(fd);
    }
    t = now_sec() - t;
    close(fd);
    unlink(path);
    free(buf);
    if (progress) *progress = 100;
    return stop_flag ? -1 : t;
}

/* weight: score = weight / seconds */
static double weight(int id) {
    switch (id) {
    case 1: return 60; case 2: return 12; case 3: return 55; case 4: return 100;
    case 5: return 90; case 6: return 15; case 7: return 100; case 8: return 30;
    case 9: return 400; case 10: return 25; case 11: return 75; case 12: return 650;
    default: return 100;
    }
}

static int run_test(int id) {
    double secs, bytes;
    switch (id) {
    case 1: secs = w_fft(); break;
    case 2: secs = w_gemm(); break;
    case 3: secs = w_xtea(); break;
    case 4: secs = w_map(); break;
    case 5: secs = w_hash(); break;
    case 6: secs = w_physics(); break;
    case 7: case 8: case 9: case 10: secs = run_threads(id); break;
    case 11: secs = w_bandwidth(); break;
    case 12: secs = w_latency(); break;
    case 16: case 17: case 18: case 19:
        secs = file_test(files_dir, id, &bytes, NULL);
        /* MB/s */
        return secs <= 0 ? 0 : (int) (bytes / (1 << 20) / secs);
    default: return 0;
    }
    if (debug_on) fprintf(stderr, "abenchmark: test %d took %.3f s\n", id, secs);
    if (secs <= 0) return 0;
    return (int) (weight(id) / secs);
}

/* ---- JNI: com.android.module.utils.jni ---- */

#define JNI(name) Java_com_android_module_utils_jni_##name

JNIEXPORT jint JNICALL JNI(benchmarkInit)(JNIEnv *env, jclass c, jobject ctx, jobject assets, jint ver) {
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    stop_flag = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL JNI(benchmarkV6)(JNIEnv *env, jclass c, jobject ctx, jint id) {
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    pthread_mutex_unlock(&lock);
    stop_flag = 0;
    int s = run_test(id);
    pthread_mutex_lock(&lock);
    if (!stop_flag) set_score(id, s);
    pthread_mutex_unlock(&lock);
    return s;
}

JNIEXPORT jint JNICALL JNI(benchmarkTest)(JNIEnv *env, jclass c, jobject ctx, jint id) {
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    int s = (id >= 0 && id < MAX_ID) ? scores[id] : 0;
    pthread_mutex_unlock(&lock);
    return s;
}

JNIEXPORT jint JNICALL JNI(benchmarkScore)(JNIEnv *env, jclass c, jobject ctx, jint id) {
    return JNI(benchmarkTest)(env, c, ctx, id);
}

JNIEXPORT jint JNICALL JNI(benchmarkProcessUX)(JNIEnv *env, jclass c, jobject ctx, jint id, jdouble value) {
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    set_score(id, (int) llround(value));
    pthread_mutex_unlock(&lock);
    return (int) llround(value);
}

JNIEXPORT jint JNICALL JNI(benchmarkUpdateScore)(JNIEnv *env, jclass c, jobject ctx) {
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    update_totals();
    save_scores();
    int s = scores[TOTAL_ID];
    pthread_mutex_unlock(&lock);
    return s;
}

JNIEXPORT jint JNICALL JNI(benchmarkReset)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    use_dir(NULL);
    memset(scores, 0, sizeof scores);
    save_scores();
    stop_flag = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL JNI(benchmarkCleanup)(JNIEnv *env, jclass c) { return 0; }

JNIEXPORT void JNICALL JNI(benchmarkStop)(JNIEnv *env, jclass c) { stop_flag = 1; }

/* reads a plug-in result file: sealed text with the score */
static int read_result_file(const char *path, int *out) {
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *raw = malloc(n + 1);
    n = (long) fread(raw, 1, n, f);
    raw[n] = 0;
    fclose(f);
    char *text = unseal(raw);
    free(raw);
    if (!text) return 0;
    const char *p = strstr(text, "score");
    if (p) p += 5; else p = text;
    while (*p && !(*p >= '0' && *p <= '9')) p++;
    int ok = *p != 0;
    if (ok) *out = (int) strtod(p, NULL);
    free(text);
    return ok;
}

static int process_files(JNIEnv *env, jobject ctx, jstring base, const int *suffixes, const int *ids, int n) {
    const char *b = (*env)->GetStringUTFChars(env, base, NULL);
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    int found = 0;
    for (int i = 0; i < n; i++) {
        char path[1200];
        int s = 0;
        snprintf(path, sizeof path, "%s%d", b, suffixes[i]);
        if (read_result_file(path, &s)) { scores[ids[i]] = s < 0 ? 0 : s; found++; }
    }
    update_totals();
    save_scores();
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, base, b);
    return found;
}

JNIEXPORT jint JNICALL JNI(benchmarkProcess3D)(JNIEnv *env, jclass c, jobject ctx, jstring base) {
    static const int suffixes[] = {1, 2, 3, 4, 5}, ids[] = {44, 41, 42, 40, 43};
    return process_files(env, ctx, base, suffixes, ids, 5);
}

JNIEXPORT jint JNICALL JNI(benchmarkProcessVideo)(JNIEnv *env, jclass c, jobject ctx, jstring base) {
    static const int suffixes[] = {50, 51, 52, 53}, ids[] = {36, 37, 38, 39};
    return process_files(env, ctx, base, suffixes, ids, 4);
}

JNIEXPORT jstring JNICALL JNI(benchmarkGetData)(JNIEnv *env, jclass c, jobject ctx, jstring json) {
    const char *j = (*env)->GetStringUTFChars(env, json, NULL);
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    size_t len = strlen(j);
    char *text = malloc(len + MAX_ID * 24 + 64);
    const char *b = j;
    while (*b == ' ' || *b == '\n' || *b == '\t') b++;
    if (*b == '{') { /* an object: its closing brace goes, the scores follow its members */
        size_t end = len;
        while (end > 0 && j[end - 1] != '}') end--;
        memcpy(text, j, end ? end - 1 : 0);
        text[end ? end - 1 : 0] = 0;
        const char *q = text + strlen(text);
        while (q > text && (q[-1] == ' ' || q[-1] == '\n' || q[-1] == '\t')) q--;
        if (q > text && q[-1] != '{' && q[-1] != ',') strcat(text, ",");
    } else { /* a member list ("a":1,"b":2, as ApiData.buildReportJson gives for a test report) */
        strcpy(text, "{");
        strcat(text, b);
        size_t n = strlen(text);
        while (n > 1 && (text[n - 1] == ' ' || text[n - 1] == '\n' || text[n - 1] == '\t')) text[--n] = 0;
        if (n > 1 && text[n - 1] != ',') strcat(text, ",");
    }
    strcat(text, "\"scores\":{");
    int first = 1;
    for (int i = 0; i < MAX_ID; i++)
        if (scores[i]) { sprintf(text + strlen(text), "%s\"%d\":%d", first ? "" : ",", i, scores[i]); first = 0; }
    sprintf(text + strlen(text), "},\"score_total\":%d}", scores[TOTAL_ID]);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, json, j);
    char *sealed = seal(text);
    jstring r = new_string(env, sealed);
    free(text); free(sealed);
    return r;
}

JNIEXPORT jstring JNICALL JNI(getData)(JNIEnv *env, jclass c, jstring value, jstring extra) {
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    char *sealed = seal(v);
    (*env)->ReleaseStringUTFChars(env, value, v);
    jstring r = new_string(env, sealed);
    free(sealed);
    return r;
}

/* decodes nothing: the code's hidden strings stay as they are */
JNIEXPORT jstring JNICALL JNI(getString)(JNIEnv *env, jclass c, jstring value, jstring extra) {
    return value;
}

JNIEXPORT jstring JNICALL JNI(getOEMData)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jint oem, jint id) {
    jstring parts[4] = {a, b, d, e};
    char text[4096] = "";
    for (int i = 0; i < 4; i++) {
        const char *s = parts[i] ? (*env)->GetStringUTFChars(env, parts[i], NULL) : "";
        strncat(text, s, 900);
        strcat(text, "|");
        if (parts[i]) (*env)->ReleaseStringUTFChars(env, parts[i], s);
    }
    sprintf(text + strlen(text), "%d|%d", oem, id);
    char *sealed = seal(text);
    jstring r = new_string(env, sealed);
    free(sealed);
    return r;
}

JNIEXPORT void JNICALL JNI(initPaths)(JNIEnv *env, jclass c, jstring dir) {
    const char *s = (*env)->GetStringUTFChars(env, dir, NULL);
    pthread_mutex_lock(&lock);
    use_dir(s);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, dir, s);
}

static int host_id, host_base, oem_id;
/* the stand-in's workloads read no assets */
JNIEXPORT void JNICALL JNI(initAssetManager)(JNIEnv *env, jclass c, jobject assets) {}
JNIEXPORT void JNICALL JNI(nativeSetDebug)(JNIEnv *env, jclass c, jboolean debug) { debug_on = debug; }
JNIEXPORT jint JNICALL JNI(setHostID)(JNIEnv *env, jclass c, jint base, jint id) { host_base = base; host_id = id; return 0; }
JNIEXPORT jint JNICALL JNI(initoemid)(JNIEnv *env, jclass c, jint oem) { oem_id = oem; return 0; }

static char *read_text_file(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return NULL;
    size_t cap = 4096, n = 0;
    char *s = malloc(cap);
    size_t r;
    while ((r = fread(s + n, 1, cap - n - 1, f)) > 0) { n += r; if (cap - n < 2) s = realloc(s, cap *= 2); }
    s[n] = 0;
    fclose(f);
    return s;
}

JNIEXPORT jstring JNICALL JNI(getCpuInfo)(JNIEnv *env, jclass c) {
    char *s = read_text_file("/proc/cpuinfo");
    jstring r = new_string(env, s);
    free(s);
    return r;
}

static jint read_freq(const char *name) {
    char path[128];
    snprintf(path, sizeof path, "/sys/devices/system/cpu/cpu0/cpufreq/%s", name);
    char *s = read_text_file(path);
    jint v = s ? (jint) atol(s) : 0;
    free(s);
    return v;
}
JNIEXPORT jint JNICALL JNI(getMaxDef)(JNIEnv *env, jclass c) { return read_freq("cpuinfo_max_freq"); }
JNIEXPORT jint JNICALL JNI(getMinDef)(JNIEnv *env, jclass c) { return read_freq("cpuinfo_min_freq"); }

/* image filters over the image file's bytes (a 3x3 blur or a radial remap on a 256-wide grid) */
static int image_filter(JNIEnv *env, jobject ctx, jstring name, int id) {
    const char *p = (*env)->GetStringUTFChars(env, name, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, name, p);
    if (!f) return 0;
    enum { W = 256 };
    unsigned char *img = calloc(W * W, 1), *out = calloc(W * W, 1);
    size_t n = fread(img, 1, W * W, f);
    fclose(f);
    for (size_t i = n; i < W * W && n; i++) img[i] = img[i % n];
    double t = now_sec();
    for (int rep = 0; rep < 20; rep++) {
        for (int y = 1; y < W - 1; y++)
            for (int x = 1; x < W - 1; x++) {
                if (id == 35) {
                    int s = 0;
                    for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) s += img[(y + dy) * W + x + dx];
                    out[y * W + x] = (unsigned char) (s / 9);
                } else {
                    double cx = x - W / 2.0, cy = y - W / 2.0, r = sqrt(cx * cx + cy * cy) / (W / 2.0);
                    double k = r < 1 ? r * r : 1;
                    int sx = (int) (W / 2.0 + cx * k), sy = (int) (W / 2.0 + cy * k);
                    out[y * W + x] = img[sy * W + sx];
                }
            }
        memcpy(img, out, W * W);
    }
    t = now_sec() - t;
    free(img); free(out);
    int s = t > 0 ? (int) (30 / t) : 0;
    pthread_mutex_lock(&lock);
    use_context(env, ctx);
    set_score(id, s);
    pthread_mutex_unlock(&lock);
    return s;
}
JNIEXPORT jint JNICALL JNI(testImgFisheye)(JNIEnv *env, jclass c, jobject ctx, jstring name) { return image_filter(env, ctx, name, 34); }
JNIEXPORT jint JNICALL JNI(testImgBlur)(JNIEnv *env, jclass c, jobject ctx, jstring name) { return image_filter(env, ctx, name, 35); }

/* ---- JNI: com.android.module.utils.jninew.StorageTest ---- */

#define ST(name) Java_com_android_module_utils_jninew_StorageTest_##name
static char storage_dir[1024] = ".";
static double storage_speed[4]; /* MB/s of scenes 16..19 */
static volatile int storage_progress;
/* reference speeds in MB/s of scenes 16..19 (the base score is speed * 10) */
static const double STORAGE_REF[4] = {1000, 500, 80, 60};

JNIEXPORT void JNICALL ST(init)(JNIEnv *env, jobject self, jstring dir) {
    if (!dir) return;
    const char *s = (*env)->GetStringUTFChars(env, dir, NULL);
    snprintf(storage_dir, sizeof storage_dir, "%s", s);
    (*env)->ReleaseStringUTFChars(env, dir, s);
}

static double storage_run(int scene) {
    double bytes, secs = file_test(storage_dir, scene, &bytes, &storage_progress);
    double speed = secs > 0 ? bytes / (1 << 20) / secs : 0;
    storage_speed[scene - 16] = speed;
    return speed;
}

JNIEXPORT jdouble JNICALL ST(benchStorage)(JNIEnv *env, jobject self, jint scene) {
    stop_flag = 0;
    storage_progress = 0;
    if (scene >= 16 && scene <= 19) return storage_run(scene);
    if (scene == 108) return (storage_run(18) + storage_run(19)) / 2;
    return 0;
}

JNIEXPORT jdouble JNICALL ST(getScore)(JNIEnv *env, jobject self, jint scene) {
    if (scene >= 16 && scene <= 19) return floor(storage_speed[scene - 16] * 10);
    if (scene == 108) return floor((storage_speed[2] + storage_speed[3]) * 5);
    return 0;
}

JNIEXPORT jdouble JNICALL ST(getBasicScore)(JNIEnv *env, jobject self, jint scene) {
    if (scene >= 16 && scene <= 19) return STORAGE_REF[scene - 16] * 10;
    if (scene == 108) return (STORAGE_REF[2] + STORAGE_REF[3]) * 5;
    return 0;
}

JNIEXPORT jint JNICALL ST(getProgress)(JNIEnv *env, jobject self) { return storage_progress; }

JNIEXPORT void JNICALL ST(stop)(JNIEnv *env, jobject self) { stop_flag = 1; }
