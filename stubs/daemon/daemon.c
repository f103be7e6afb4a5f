/*
 * Stand-in for the native library "daemon" that com.net.utils.NativeUtils loads: written from its
 * callers' names, with file locks taken by flock(2).
 *   nativeFun1(context, path): holds an exclusive lock on path while the process lives; 1 or 0.
 *   nativeFun2(path): waits until the exclusive lock on path can be taken, then 1; 0 on failure.
 *   nativeFun3(str, pid): waits until process pid has ended, then 0; -1 when pid can't be watched.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <signal.h>
#include <stdio.h>
#include <sys/file.h>
#include <unistd.h>

static int open_path(JNIEnv *env, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) return -1;
    int fd = open(p, O_RDWR | O_CREAT | O_CLOEXEC, 0600);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return fd;
}

JNIEXPORT jint JNICALL Java_com_net_utils_NativeUtils_nativeFun1(JNIEnv *env, jobject self, jobject context, jstring path) {
    int fd = open_path(env, path);
    if (fd < 0) return 0;
    if (flock(fd, LOCK_EX | LOCK_NB) != 0) {
        close(fd);
        return 0;
    }
    return 1; /* fd stays open: the lock lasts as long as the process */
}

JNIEXPORT jint JNICALL Java_com_net_utils_NativeUtils_nativeFun2(JNIEnv *env, jobject self, jstring path) {
    int fd = open_path(env, path);
    if (fd < 0) return 0;
    int rc;
    while ((rc = flock(fd, LOCK_EX)) != 0 && errno == EINTR) {
    }
    close(fd);
    return rc == 0 ? 1 : 0;
}

/* A process has ended once it is gone or only a zombie is left of it. */
static int ended(int pid) {
    if (kill(pid, 0) != 0 && errno == ESRCH) return 1;
    char name[64], state = 0;
    snprintf(name, sizeof name, "/proc/%d/stat", pid);
    FILE *f = fopen(name, "r");
    if (f == NULL) return 1;
    int got = fscanf(f, "%*d (%*[^)]) %c", &state);
    fclose(f);
    return got == 1 && (state == 'Z' || state == 'X');
}

JNIEXPORT jint JNICALL Java_com_net_utils_NativeUtils_nativeFun3(JNIEnv *env, jobject self, jstring str, jint pid) {
    if (pid <= 0) return -1;
    while (!ended(pid)) {
        usleep(20000);
    }
    return 0;
}
