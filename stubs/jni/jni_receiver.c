/*
 * Stand-in for libjni_receiver, the receiver's native AirPlay engine (not available).
 *
 * It keeps the engine's contract with AirplayController: startNative registers the RAOP and
 * AirPlay services through onMDNSRegistry, setNameNative registers them again under the new
 * name, stopNative withdraws them through onMDNSDestroy, closeNative ends a session later
 * (onSessionDisconnect from another thread), and every command for a sender (DACP remote
 * commands, play state) is recorded in the Android log, tag "jni_receiver", e.g.
 * "DACP nextitem sid=s2" or "playstate sid=s1 rate=1.0 state=playing pos=1000 dur=5000".
 * No sender connects here: a test calls AirplayController's on* callbacks as the engine would.
 * Nothing is printed to stdout (it would corrupt the test runner's channel).
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define TAG "jni_receiver"
#define PORT 7000
#define DEVICE_ID "A1B2C3D4E5F6"
#define DEVICE_MAC "A1:B2:C3:D4:E5:F6"
#define MAX_ENTRIES 16

static JavaVM *g_vm;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
/* Session ends reach Java one at a time, as from the real engine's single callback thread. */
static pthread_mutex_t g_close_lock = PTHREAD_MUTEX_INITIALIZER;

/* Cached in startNative. */
static jobject g_thiz;
static jclass g_class;
static jclass g_log_class;
static jclass g_map_class;
static jmethodID g_map_init;
static jmethodID g_map_put;
static jmethodID g_mid_registry;
static jmethodID g_mid_destroy;

/* Callbacks the engine calls on AirplayController.INSTANCE (name, JVM descriptor). */
static const char *const CALLBACKS[][2] = {
    {"onMDNSRegistry", "(ILjava/lang/String;ILjava/lang/String;Ljava/util/Map;)V"},
    {"onMDNSDestroy", "(I)V"},
    {"onSessionDisconnect", "(Ljava/lang/String;)V"},
    {"onMDNSBrowse", "(ILjava/lang/String;)V"},
    {"onSessionConnect", "(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V"},
    {"onSessionPin", "(Ljava/lang/String;Ljava/lang/String;)V"},
    {"onSetup", "(Ljava/lang/String;Ljava/lang/String;)V"},
    {"onPlay", "(Ljava/lang/String;Ljava/lang/String;DZLjava/lang/String;)V"},
    {"onPlayPosition", "(Ljava/lang/String;D)V"},
    {"onPlayRate", "(Ljava/lang/String;D)V"},
    {"onPlayRemove", "(Ljava/lang/String;)V"},
    {"onTearDown", "(Ljava/lang/String;)V"},
    {"onSetupAudioCast", "(Ljava/lang/String;)V"},
    {"onAudioPacket", "(Ljava/lang/String;[BJ)V"},
    {"onAudioMetadata", "(Ljava/lang/String;Ljava/lang/String;)V"},
    {"onAudioSetCover", "(Ljava/lang/String;[B)V"},
    {"onAudioProgress", "(Ljava/lang/String;II)V"},
    {"onAudioVolume", "(Ljava/lang/String;D)V"},
    {"onTearDownAudio", "(Ljava/lang/String;)V"},
    {"onSetupMirror", "(Ljava/lang/String;)V"},
    {"onSetupMirrorAudio", "(Ljava/lang/String;)V"},
    {"onVideoConfig", "(Ljava/lang/String;IIZ)V"},
    {"onVideoPacket", "(Ljava/lang/String;[BJ)V"},
    {"onVideoStatus", "(Ljava/lang/String;Ljava/lang/String;)V"},
};
#define CALLBACK_COUNT ((int) (sizeof CALLBACKS / sizeof CALLBACKS[0]))
static jmethodID g_callbacks[CALLBACK_COUNT];

/* Engine state. */
static int g_running;
static char g_name[256];
static char g_cache_dir[512];
static char g_password[128];
static int g_pin;
static int g_network_type;
static int g_airplay;
static int g_max_w = 1920, g_max_h = 1080, g_fps = 60;

struct remote_port { char dacp_id[64]; int port; };
static struct remote_port g_ports[MAX_ENTRIES];

struct play_state { char sid[64]; double rate; char state[32]; jlong pos; jlong dur; };
static struct play_state g_states[MAX_ENTRIES];

/* Copies a Java string into buf (modified UTF-8); null gives "". */
static void copy_string(JNIEnv *env, jstring s, char *buf, size_t size) {
    buf[0] = '\0';
    if (s == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL) return;
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

/* Writes one line through android.util.Log.i (log_class may be null: then nothing is written). */
static void vlog_line(JNIEnv *env, jclass log_class, const char *fmt, va_list args) {
    if (log_class == NULL || (*env)->ExceptionCheck(env)) return;
    char buf[1024];
    vsnprintf(buf, sizeof buf, fmt, args);
    jmethodID mid = (*env)->GetStaticMethodID(env, log_class, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jstring tag = (*env)->NewStringUTF(env, TAG);
    jstring msg = (*env)->NewStringUTF(env, buf);
    if (tag != NULL && msg != NULL) {
        (*env)->CallStaticIntMethod(env, log_class, mid, tag, msg);
    }
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, msg);
}

static void log_line(JNIEnv *env, jclass log_class, const char *fmt, ...)
        __attribute__((format(printf, 3, 4)));

static void log_line(JNIEnv *env, jclass log_class, const char *fmt, ...) {
    va_list args;
    va_start(args, fmt);
    vlog_line(env, log_class, fmt, args);
    va_end(args);
}

static void jlog(JNIEnv *env, const char *fmt, ...) __attribute__((format(printf, 2, 3)));

/*
 * Logs from a native method called by Java: android.util.Log is looked up through the caller's
 * class loader, so each Robolectric sandbox gets its own log.
 */
static void jlog(JNIEnv *env, const char *fmt, ...) {
    jclass log_class = (*env)->FindClass(env, "android/util/Log");
    if (log_class == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    va_list args;
    va_start(args, fmt);
    vlog_line(env, log_class, fmt, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, log_class);
}

static void forget_refs(JNIEnv *env) {
    if (g_thiz != NULL) (*env)->DeleteGlobalRef(env, g_thiz);
    if (g_class != NULL) (*env)->DeleteGlobalRef(env, g_class);
    if (g_log_class != NULL) (*env)->DeleteGlobalRef(env, g_log_class);
    if (g_map_class != NULL) (*env)->DeleteGlobalRef(env, g_map_class);
    g_thiz = NULL;
    g_class = NULL;
    g_log_class = NULL;
    g_map_class = NULL;
}

/* Caches the controller, its class, the callback ids and the classes used later. 0 on failure. */
static int cache_refs(JNIEnv *env, jobject thiz) {
    forget_refs(env);
    g_thiz = (*env)->NewGlobalRef(env, thiz);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    g_class = (jclass) (*env)->NewGlobalRef(env, cls);
    (*env)->DeleteLocalRef(env, cls);
    for (int i = 0; i < CALLBACK_COUNT; i++) {
        g_callbacks[i] = (*env)->GetMethodID(env, g_class, CALLBACKS[i][0], CALLBACKS[i][1]);
        if (g_callbacks[i] == NULL) {
            /* A callback the app does not declare is left out; the others still work. */
            (*env)->ExceptionClear(env);
        }
    }
    g_mid_registry = g_callbacks[0];
    g_mid_destroy = g_callbacks[1];

    jclass log_class = (*env)->FindClass(env, "android/util/Log");
    if (log_class == NULL) return 0;
    g_log_class = (jclass) (*env)->NewGlobalRef(env, log_class);
    (*env)->DeleteLocalRef(env, log_class);

    jclass map_class = (*env)->FindClass(env, "java/util/HashMap");
    if (map_class == NULL) return 0;
    g_map_class = (jclass) (*env)->NewGlobalRef(env, map_class);
    (*env)->DeleteLocalRef(env, map_class);
    g_map_init = (*env)->GetMethodID(env, g_map_class, "<init>", "()V");
    g_map_put = (*env)->GetMethodID(env, g_map_class, "put",
                                    "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    return g_map_init != NULL && g_map_put != NULL;
}

static void map_put(JNIEnv *env, jobject map, const char *key, const char *value) {
    if ((*env)->ExceptionCheck(env)) return;
    jstring k = (*env)->NewStringUTF(env, key);
    jstring v = (*env)->NewStringUTF(env, value);
    if (k != NULL && v != NULL) {
        jobject old = (*env)->CallObjectMethod(env, map, g_map_put, k, v);
        if (old != NULL) (*env)->DeleteLocalRef(env, old);
    }
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, v);
}

/* Calls onMDNSRegistry for one service type (0 RAOP, 1 AirPlay) with its TXT records. */
static void register_service(JNIEnv *env, int type) {
    if (g_thiz == NULL || g_mid_registry == NULL || (*env)->ExceptionCheck(env)) return;
    const char *pw = g_password[0] != '\0' ? "true" : "false";
    char name[320];
    jobject txt = (*env)->NewObject(env, g_map_class, g_map_init);
    if (txt == NULL) return;
    if (type == 0) {
        snprintf(name, sizeof name, "%s@%s", DEVICE_ID, g_name);
        map_put(env, txt, "txtvers", "1");
        map_put(env, txt, "ch", "2");
        map_put(env, txt, "cn", "0,1");
        map_put(env, txt, "et", "0,3");
        map_put(env, txt, "sr", "44100");
        map_put(env, txt, "ss", "16");
        map_put(env, txt, "tp", "UDP");
        map_put(env, txt, "am", "AppleTV3,2");
        map_put(env, txt, "vs", "220.68");
        map_put(env, txt, "pw", pw);
    } else {
        snprintf(name, sizeof name, "%s", g_name);
        map_put(env, txt, "deviceid", DEVICE_MAC);
        map_put(env, txt, "features", "0x5A7FFFF7,0x1E");
        map_put(env, txt, "model", "AppleTV3,2");
        map_put(env, txt, "srcvers", "220.68");
        map_put(env, txt, "pw", pw);
        map_put(env, txt, "pin", g_pin ? "true" : "false");
    }
    jstring reg_type = (*env)->NewStringUTF(env, type == 0 ? "_raop._tcp" : "_airplay._tcp");
    jstring service_name = (*env)->NewStringUTF(env, name);
    if (reg_type != NULL && service_name != NULL && !(*env)->ExceptionCheck(env)) {
        log_line(env, g_log_class, "mdns register type=%d name=%s port=%d", type, name, PORT);
        /* An exception thrown by the callback stays pending and reaches the Java caller. */
        (*env)->CallVoidMethod(env, g_thiz, g_mid_registry, (jint) type, reg_type, (jint) PORT,
                               service_name, txt);
    }
    (*env)->DeleteLocalRef(env, reg_type);
    (*env)->DeleteLocalRef(env, service_name);
    (*env)->DeleteLocalRef(env, txt);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_startNative(
        JNIEnv *env, jobject thiz, jstring cache_dir, jint network_type, jint max_w, jint max_h,
        jint fps, jstring name, jboolean airplay, jstring password) {
    if (!cache_refs(env, thiz)) return;
    copy_string(env, cache_dir, g_cache_dir, sizeof g_cache_dir);
    copy_string(env, name, g_name, sizeof g_name);
    copy_string(env, password, g_password, sizeof g_password);
    g_network_type = network_type;
    g_max_w = max_w;
    g_max_h = max_h;
    g_fps = fps;
    g_airplay = airplay;
    g_running = 1;
    log_line(env, g_log_class, "start name=%s cache=%s network=%d display=%dx%d@%d airplay=%d",
             g_name, g_cache_dir, g_network_type, g_max_w, g_max_h, g_fps, g_airplay);
    register_service(env, 0);
    register_service(env, 1);
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_stopNative(JNIEnv *env, jobject thiz) {
    (void) thiz;
    if (!g_running) return;
    g_running = 0;
    log_line(env, g_log_class, "stop name=%s", g_name);
    if (g_thiz == NULL || g_mid_destroy == NULL) return;
    (*env)->CallVoidMethod(env, g_thiz, g_mid_destroy, (jint) 0);
    if ((*env)->ExceptionCheck(env)) return;
    (*env)->CallVoidMethod(env, g_thiz, g_mid_destroy, (jint) 1);
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_setDisplayNative(
        JNIEnv *env, jobject thiz, jint width, jint height, jint fps) {
    (void) thiz;
    g_max_w = width;
    g_max_h = height;
    g_fps = fps;
    jlog(env, "display %dx%d@%d", g_max_w, g_max_h, g_fps);
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_setNameNative(
        JNIEnv *env, jobject thiz, jstring name) {
    (void) thiz;
    copy_string(env, name, g_name, sizeof g_name);
    jlog(env, "name %s", g_name);
    if (g_running) {
        register_service(env, 0);
        register_service(env, 1);
    }
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_setPasswordNative(
        JNIEnv *env, jobject thiz, jstring password) {
    (void) thiz;
    copy_string(env, password, g_password, sizeof g_password);
    jlog(env, "password %s", g_password[0] != '\0' ? "set" : "cleared");
    if (g_running) register_service(env, 1);
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_setPinNative(
        JNIEnv *env, jobject thiz, jboolean enable) {
    (void) thiz;
    g_pin = enable ? 1 : 0;
    jlog(env, "pin %s", g_pin ? "on" : "off");
    if (g_running) register_service(env, 1);
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_setRemotePortNative(
        JNIEnv *env, jobject thiz, jstring dacp_id, jint port) {
    (void) thiz;
    char id[64];
    copy_string(env, dacp_id, id, sizeof id);
    pthread_mutex_lock(&g_lock);
    int slot = 0;
    for (int i = 0; i < MAX_ENTRIES; i++) {
        if (strcmp(g_ports[i].dacp_id, id) == 0 || g_ports[i].dacp_id[0] == '\0') {
            slot = i;
            break;
        }
    }
    snprintf(g_ports[slot].dacp_id, sizeof g_ports[slot].dacp_id, "%s", id);
    g_ports[slot].port = port;
    pthread_mutex_unlock(&g_lock);
    jlog(env, "remote port dacp=%s port=%d", id, (int) port);
}

/* The real engine sends the command to the sender's DACP port; here it is logged. */
static void remote_command(JNIEnv *env, const char *command, jstring sid) {
    char id[128];
    copy_string(env, sid, id, sizeof id);
    jlog(env, "DACP %s sid=%s", command, id);
}

#define REMOTE(java_name, command) \
    JNIEXPORT void JNICALL \
    Java_com_dalvevan_airplay_receiver_airplay_AirplayController_##java_name( \
            JNIEnv *env, jobject thiz, jstring sid) { \
        (void) thiz; \
        remote_command(env, command, sid); \
    }

REMOTE(remoteMuteToggleNative, "mutetoggle")
REMOTE(remoteNextNative, "nextitem")
REMOTE(remotePauseNative, "pause")
REMOTE(remotePlayNative, "play")
REMOTE(remotePlayPauseNative, "playpause")
REMOTE(remotePreviousNative, "previtem")
REMOTE(remoteStopNative, "stop")
REMOTE(remoteVolumeDownNative, "volumedown")
REMOTE(remoteVolumeUpNative, "volumeup")

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_updatePlayStateNative(
        JNIEnv *env, jobject thiz, jstring sid, jdouble rate, jstring state, jlong position,
        jlong duration) {
    (void) thiz;
    char id[64], state_text[32];
    copy_string(env, sid, id, sizeof id);
    copy_string(env, state, state_text, sizeof state_text);
    pthread_mutex_lock(&g_lock);
    int slot = 0;
    for (int i = 0; i < MAX_ENTRIES; i++) {
        if (strcmp(g_states[i].sid, id) == 0 || g_states[i].sid[0] == '\0') {
            slot = i;
            break;
        }
    }
    struct play_state *entry = &g_states[slot];
    snprintf(entry->sid, sizeof entry->sid, "%s", id);
    snprintf(entry->state, sizeof entry->state, "%s", state_text);
    entry->rate = rate;
    entry->pos = position;
    entry->dur = duration;
    pthread_mutex_unlock(&g_lock);
    jlog(env, "playstate sid=%s rate=%.1f state=%s pos=%lld dur=%lld", id, (double) rate,
         state_text, (long long) position, (long long) duration);
}

/* A session end handed to another thread. */
struct close_job {
    jobject thiz;
    jclass log_class;
    char sid[128];
};

static void *close_thread(void *arg) {
    struct close_job *job = arg;
    JNIEnv *env = NULL;
    /* Later, never inside the caller's closeNative: it may be iterating over its sessions. */
    struct timespec delay = {0, 20 * 1000 * 1000};
    nanosleep(&delay, NULL);
    pthread_mutex_lock(&g_close_lock);
    if ((*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) == JNI_OK) {
        jclass cls = (*env)->GetObjectClass(env, job->thiz);
        jmethodID mid = (*env)->GetMethodID(env, cls, "onSessionDisconnect", "(Ljava/lang/String;)V");
        jstring sid = (*env)->NewStringUTF(env, job->sid);
        if (mid != NULL && sid != NULL) {
            (*env)->CallVoidMethod(env, job->thiz, mid, sid);
        }
        jthrowable error = (*env)->ExceptionOccurred(env);
        if (error != NULL) {
            (*env)->ExceptionClear(env);
            jmethodID log_e = (*env)->GetStaticMethodID(env, job->log_class, "e",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)I");
            jstring tag = (*env)->NewStringUTF(env, TAG);
            jstring msg = (*env)->NewStringUTF(env, "onSessionDisconnect failed");
            if (log_e != NULL) {
                (*env)->CallStaticIntMethod(env, job->log_class, log_e, tag, msg, error);
            }
            (*env)->ExceptionClear(env);
        } else {
            log_line(env, job->log_class, "disconnected sid=%s", job->sid);
        }
        (*env)->DeleteGlobalRef(env, job->thiz);
        (*env)->DeleteGlobalRef(env, job->log_class);
        (*g_vm)->DetachCurrentThread(g_vm);
    }
    pthread_mutex_unlock(&g_close_lock);
    free(job);
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_dalvevan_airplay_receiver_airplay_AirplayController_closeNative(
        JNIEnv *env, jobject thiz, jstring sid) {
    struct close_job *job = calloc(1, sizeof *job);
    if (job == NULL) return;
    copy_string(env, sid, job->sid, sizeof job->sid);
    /* The engine forgets the session's play state. */
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_ENTRIES; i++) {
        if (strcmp(g_states[i].sid, job->sid) == 0) g_states[i].sid[0] = '\0';
    }
    pthread_mutex_unlock(&g_lock);
    jlog(env, "close sid=%s", job->sid);
    jclass log_class = (*env)->FindClass(env, "android/util/Log");
    if (log_class == NULL) {
        (*env)->ExceptionClear(env);
        free(job);
        return;
    }
    job->thiz = (*env)->NewGlobalRef(env, thiz);
    job->log_class = (jclass) (*env)->NewGlobalRef(env, log_class);
    (*env)->DeleteLocalRef(env, log_class);

    pthread_t thread;
    pthread_attr_t attr;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&thread, &attr, close_thread, job) != 0) {
        (*env)->DeleteGlobalRef(env, job->thiz);
        (*env)->DeleteGlobalRef(env, job->log_class);
        free(job);
    }
    pthread_attr_destroy(&attr);
}
