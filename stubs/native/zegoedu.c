/*
 * Stand-in for the classroom SDK's native library libzegoedu (not served): the natives behind
 * com.zego.edu.whiteboard.WhiteboardJNI, com.zego.edu.whiteboard.WhiteboardCanvasJNI and
 * com.zego.zegomultiroom.ZegoMultiRoomJNI. Plain C (no asm), built by the pom with the machine's
 * gcc against the JDK's JNI headers into target/native/libzegoedu.so, and loaded by the engine
 * stand-in (ZegoLiveRoom.initSDK).
 *
 * Nothing goes to a network: whiteboards, their operators and their graphics live in this
 * process's memory, each with the room the engine was in when it was created; a room's list holds
 * its own whiteboards. Requests hand out sequence numbers, whiteboards and graphics get ids, and
 * each request answers through the matching static on* method of its JNI class (which moves the
 * event to the main looper). Graphics drawn here are replayed to WhiteboardCanvasJNI on
 * loadCurrentGraphics, and undo, redo, move, delete and clear report their effect back.
 * The multi-room calls keep the logged-in room and answer each request through ZegoMultiRoomJNI.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* graphic types, as ZegoWhiteboard.kZegoWhiteboardGraphic* */
#define GRAPHIC_PATH 0x1
#define GRAPHIC_TEXT 0x2
#define GRAPHIC_LINE 0x4
#define GRAPHIC_RECT 0x8
#define GRAPHIC_ELLIPSE 0x10
#define GRAPHIC_LASER 0x80

/* error codes reported in the on* callbacks */
#define ERROR_NONE 0
#define ERROR_NOT_INITED 3000002
#define ERROR_NO_WHITEBOARD 3000003
#define ERROR_NO_OPERATOR 3000004

typedef struct {
    jlong id;
    int type;
    int color;
    int size;
    int z_order;
    int bold;
    int italic;
    int pos_x;          /* offset from where the graphic was drawn (moveItem) */
    int pos_y;
    int *xs;
    int *ys;
    int count;
    int capacity;
    char *text;
    char *operator_id;
    char *operator_name;
    int deleted;
} Graphic;

typedef struct {
    char *user_id;
    int permissions;
} Operator;

typedef struct {
    jlong id;
    char *room_id;
    int mode;
    char *name;
    int aspect_width;
    int aspect_height;
    char *content;
    char *extra;
    char *h5_extra;
    float horizontal_percent;
    float vertical_percent;
    int ppt_step;
    jlong create_time;
    int width;
    int height;
    int viewport_width;
    int viewport_height;
    Operator *operators;
    int operator_count;
    Graphic *graphics;
    int graphic_count;
    int graphic_capacity;
    jlong drawing;        /* graphic being drawn between beginDraw and endDraw, 0 when none */
    jlong *undo;          /* finished graphics, newest last */
    int undo_count;
    jlong *redo;          /* undone graphics, newest last */
    int redo_count;
} Whiteboard;

static pthread_mutex_t g_lock;
static pthread_once_t g_lock_once = PTHREAD_ONCE_INIT;
static int g_inited = 0;
static int g_next_seq = 1;
static jlong g_next_whiteboard_id = 1;
static jlong g_next_graphic_id = 1;
static Whiteboard *g_boards = NULL;
static int g_board_count = 0;

/* multi-room state */
static char *g_room_id = NULL;
static char *g_room_token = NULL;
static int g_room_max_users = 0;
static int g_user_state_update = 0;
static int g_stream_extra_update = 0;
static jlong g_next_message_id = 1;

static void init_lock(void) {
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&g_lock, &attr);
    pthread_mutexattr_destroy(&attr);
}

static void lock(void) {
    pthread_once(&g_lock_once, init_lock);
    pthread_mutex_lock(&g_lock);
}

static void unlock(void) {
    pthread_mutex_unlock(&g_lock);
}

static int next_seq(void) {
    return g_next_seq++;
}

static jlong now_millis(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (jlong) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static char *copy_string(const char *text) {
    char *copy;
    size_t length;
    if (text == NULL) {
        return NULL;
    }
    length = strlen(text);
    copy = malloc(length + 1);
    memcpy(copy, text, length + 1);
    return copy;
}

/* a C copy of a Java string (NULL for null) */
static char *java_string(JNIEnv *env, jstring value) {
    const char *chars;
    char *copy;
    if (value == NULL) {
        return NULL;
    }
    chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (chars == NULL) {
        return NULL;
    }
    copy = copy_string(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static jstring new_string(JNIEnv *env, const char *text) {
    return text == NULL ? NULL : (*env)->NewStringUTF(env, text);
}

static void replace_string(char **field, char *value) {
    free(*field);
    *field = value;
}

/* ---- whiteboards ------------------------------------------------------------------------- */

static Whiteboard *find_board(jlong id) {
    int i;
    for (i = 0; i < g_board_count; i++) {
        if (g_boards[i].id == id) {
            return &g_boards[i];
        }
    }
    return NULL;
}

static Graphic *find_graphic(Whiteboard *board, jlong id) {
    int i;
    for (i = 0; i < board->graphic_count; i++) {
        if (board->graphics[i].id == id) {
            return &board->graphics[i];
        }
    }
    return NULL;
}

static void free_graphic(Graphic *graphic) {
    free(graphic->xs);
    free(graphic->ys);
    free(graphic->text);
    free(graphic->operator_id);
    free(graphic->operator_name);
}

static void free_board(Whiteboard *board) {
    int i;
    free(board->room_id);
    free(board->name);
    free(board->content);
    free(board->extra);
    free(board->h5_extra);
    for (i = 0; i < board->operator_count; i++) {
        free(board->operators[i].user_id);
    }
    free(board->operators);
    for (i = 0; i < board->graphic_count; i++) {
        free_graphic(&board->graphics[i]);
    }
    free(board->graphics);
    free(board->undo);
    free(board->redo);
}

static void free_all_boards(void) {
    int i;
    for (i = 0; i < g_board_count; i++) {
        free_board(&g_boards[i]);
    }
    free(g_boards);
    g_boards = NULL;
    g_board_count = 0;
}

static Operator *find_operator(Whiteboard *board, const char *user_id) {
    int i;
    for (i = 0; i < board->operator_count; i++) {
        if (user_id != NULL && strcmp(board->operators[i].user_id, user_id) == 0) {
            return &board->operators[i];
        }
    }
    return NULL;
}

static void set_operator(Whiteboard *board, const char *user_id, int permissions) {
    Operator *existing = find_operator(board, user_id);
    if (existing != NULL) {
        existing->permissions = permissions;
        return;
    }
    board->operators = realloc(board->operators, sizeof(Operator) * (board->operator_count + 1));
    board->operators[board->operator_count].user_id = copy_string(user_id);
    board->operators[board->operator_count].permissions = permissions;
    board->operator_count++;
}

static void remove_id(jlong *ids, int *count, jlong id) {
    int i;
    for (i = 0; i < *count; i++) {
        if (ids[i] == id) {
            memmove(&ids[i], &ids[i + 1], sizeof(jlong) * (*count - i - 1));
            (*count)--;
            return;
        }
    }
}

static void push_id(jlong **ids, int *count, jlong id) {
    *ids = realloc(*ids, sizeof(jlong) * (*count + 1));
    (*ids)[*count] = id;
    (*count)++;
}

/* ---- Java objects -------------------------------------------------------------------------- */

static jobject new_point(JNIEnv *env, int x, int y) {
    jclass type = (*env)->FindClass(env, "android/graphics/Point");
    jmethodID constructor = (*env)->GetMethodID(env, type, "<init>", "(II)V");
    return (*env)->NewObject(env, type, constructor, x, y);
}

/* what the engine stand-in answers through a static getter: its user, who operates everything drawn here, or its room */
static char *engine_string(JNIEnv *env, const char *getter) {
    jclass type = (*env)->FindClass(env, "com/zego/zegoliveroom/ZegoLiveRoom");
    jmethodID method;
    jstring value;
    char *copy;
    if (type == NULL) {
        (*env)->ExceptionClear(env);
        return copy_string("");
    }
    method = (*env)->GetStaticMethodID(env, type, getter, "()Ljava/lang/String;");
    value = (jstring) (*env)->CallStaticObjectMethod(env, type, method);
    copy = java_string(env, value);
    return copy == NULL ? copy_string("") : copy;
}

static jobject new_model(JNIEnv *env, const Whiteboard *board) {
    jclass type = (*env)->FindClass(env, "com/zego/edu/whiteboard/ZegoWhiteboardModel");
    jmethodID constructor = (*env)->GetMethodID(env, type, "<init>", "(I)V");
    jmethodID set_operator_method = (*env)->GetMethodID(env, type, "setOperator", "(Ljava/lang/String;I)V");
    jobject model = (*env)->NewObject(env, type, constructor, board->mode);
    int i;
    (*env)->SetLongField(env, model, (*env)->GetFieldID(env, type, "mId", "J"), board->id);
    (*env)->SetObjectField(env, model, (*env)->GetFieldID(env, type, "mName", "Ljava/lang/String;"), new_string(env, board->name));
    (*env)->SetIntField(env, model, (*env)->GetFieldID(env, type, "mAspectRatioWidth", "I"), board->aspect_width);
    (*env)->SetIntField(env, model, (*env)->GetFieldID(env, type, "mAspectRatioHeight", "I"), board->aspect_height);
    (*env)->SetFloatField(env, model, (*env)->GetFieldID(env, type, "mCanvasHorizontalScrollPercent", "F"), board->horizontal_percent);
    (*env)->SetFloatField(env, model, (*env)->GetFieldID(env, type, "mCanvasVerticalScrollPercent", "F"), board->vertical_percent);
    (*env)->SetIntField(env, model, (*env)->GetFieldID(env, type, "mPPTStep", "I"), board->ppt_step);
    (*env)->SetObjectField(env, model, (*env)->GetFieldID(env, type, "mContent", "Ljava/lang/String;"), new_string(env, board->content));
    (*env)->SetObjectField(env, model, (*env)->GetFieldID(env, type, "mExtra", "Ljava/lang/String;"), new_string(env, board->extra));
    (*env)->SetObjectField(env, model, (*env)->GetFieldID(env, type, "mH5Extra", "Ljava/lang/String;"), new_string(env, board->h5_extra));
    (*env)->SetLongField(env, model, (*env)->GetFieldID(env, type, "mCreateTime", "J"), board->create_time);
    for (i = 0; i < board->operator_count; i++) {
        jstring user_id = new_string(env, board->operators[i].user_id);
        (*env)->CallVoidMethod(env, model, set_operator_method, user_id, board->operators[i].permissions);
        (*env)->DeleteLocalRef(env, user_id);
    }
    return model;
}

static jobject new_properties(JNIEnv *env, const Graphic *graphic) {
    jclass point_type = (*env)->FindClass(env, "android/graphics/PointF");
    jobject pos = (*env)->NewObject(env, point_type, (*env)->GetMethodID(env, point_type, "<init>", "(FF)V"),
                                    (jfloat) graphic->pos_x, (jfloat) graphic->pos_y);
    jclass type = (*env)->FindClass(env, "com/zego/edu/whiteboard/ZegoWhiteboardGraphicProperties");
    jmethodID constructor = (*env)->GetMethodID(env, type, "<init>",
            "(Landroid/graphics/PointF;IIIZZLjava/lang/String;Ljava/lang/String;)V");
    return (*env)->NewObject(env, type, constructor, pos, graphic->size, graphic->color, graphic->z_order,
                             (jboolean) (graphic->bold != 0), (jboolean) (graphic->italic != 0),
                             new_string(env, graphic->operator_id), new_string(env, graphic->operator_name));
}

static jclass canvas_class(JNIEnv *env) {
    return (*env)->FindClass(env, "com/zego/edu/whiteboard/WhiteboardCanvasJNI");
}

/* tells WhiteboardCanvasJNI what a graphic now looks like, through the on*Updated of its type */
static void report_graphic(JNIEnv *env, jlong whiteboard_id, const Graphic *graphic) {
    jclass type = canvas_class(env);
    jobject properties = new_properties(env, graphic);
    jobject begin = new_point(env, graphic->xs[0], graphic->ys[0]);
    jobject end = new_point(env, graphic->xs[graphic->count - 1], graphic->ys[graphic->count - 1]);
    const char *shape = NULL;
    switch (graphic->type) {
        case GRAPHIC_PATH: {
            jclass point_type = (*env)->FindClass(env, "android/graphics/Point");
            jobjectArray points = (*env)->NewObjectArray(env, graphic->count, point_type, NULL);
            int i;
            for (i = 0; i < graphic->count; i++) {
                jobject point = new_point(env, graphic->xs[i], graphic->ys[i]);
                (*env)->SetObjectArrayElement(env, points, i, point);
                (*env)->DeleteLocalRef(env, point);
            }
            (*env)->CallStaticVoidMethod(env, type,
                    (*env)->GetStaticMethodID(env, type, "onPathUpdated",
                            "(JJLcom/zego/edu/whiteboard/ZegoWhiteboardGraphicProperties;[Landroid/graphics/Point;)V"),
                    whiteboard_id, graphic->id, properties, points);
            break;
        }
        case GRAPHIC_TEXT:
            (*env)->CallStaticVoidMethod(env, type,
                    (*env)->GetStaticMethodID(env, type, "onTextUpdated",
                            "(JJLcom/zego/edu/whiteboard/ZegoWhiteboardGraphicProperties;Landroid/graphics/Point;Ljava/lang/String;)V"),
                    whiteboard_id, graphic->id, properties, begin, new_string(env, graphic->text == NULL ? "" : graphic->text));
            break;
        case GRAPHIC_LASER:
            (*env)->CallStaticVoidMethod(env, type,
                    (*env)->GetStaticMethodID(env, type, "onLaserUpdated",
                            "(JJLcom/zego/edu/whiteboard/ZegoWhiteboardGraphicProperties;Landroid/graphics/Point;)V"),
                    whiteboard_id, graphic->id, properties, end);
            break;
        case GRAPHIC_LINE:
            shape = "onLineUpdated";
            break;
        case GRAPHIC_RECT:
            shape = "onRectUpdated";
            break;
        case GRAPHIC_ELLIPSE:
            shape = "onEllipseUpdated";
            break;
        default:
            break;
    }
    if (shape != NULL) {
        (*env)->CallStaticVoidMethod(env, type,
                (*env)->GetStaticMethodID(env, type, shape,
                        "(JJLcom/zego/edu/whiteboard/ZegoWhiteboardGraphicProperties;Landroid/graphics/Point;Landroid/graphics/Point;)V"),
                whiteboard_id, graphic->id, properties, begin, end);
    }
}

static void report_deleted(JNIEnv *env, jlong whiteboard_id, const Graphic *graphic) {
    jclass type = canvas_class(env);
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onItemDeleted", "(JJLjava/lang/String;Ljava/lang/String;)V"),
            whiteboard_id, graphic->id, new_string(env, graphic->operator_id), new_string(env, graphic->operator_name));
}

/* ---- WhiteboardJNI ----------------------------------------------------------------------------- */

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_init(JNIEnv *env, jclass type) {
    int seq;
    lock();
    g_inited = 1;
    seq = next_seq();
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onInit", "(II)V"), seq, ERROR_NONE);
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_unInit(JNIEnv *env, jclass type) {
    lock();
    free_all_boards();
    g_inited = 0;
    unlock();
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_resize(JNIEnv *env, jclass type, jlong id, jint width, jint height) {
    Whiteboard *board;
    int seq = 0;
    lock();
    board = find_board(id);
    if (board != NULL) {
        board->width = width;
        board->height = height;
        seq = next_seq();
    }
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_setViewportSize(JNIEnv *env, jclass type, jlong id, jint width, jint height) {
    Whiteboard *board;
    int seq = 0;
    lock();
    board = find_board(id);
    if (board != NULL) {
        board->viewport_width = width;
        board->viewport_height = height;
        seq = next_seq();
    }
    unlock();
    return seq;
}

/* the model's fields are read into a new whiteboard; the creator becomes its operator with every permission */
JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_create(JNIEnv *env, jclass type, jobject model,
                                                                         jboolean create_and_join, jint native_width, jint native_height) {
    jclass model_type;
    Whiteboard *board;
    jobject created;
    char *user_id;
    int seq;
    if (model == NULL) {
        return 0;
    }
    lock();
    if (!g_inited) {
        unlock();
        return 0;
    }
    model_type = (*env)->GetObjectClass(env, model);
    g_boards = realloc(g_boards, sizeof(Whiteboard) * (g_board_count + 1));
    board = &g_boards[g_board_count++];
    memset(board, 0, sizeof(Whiteboard));
    board->id = g_next_whiteboard_id++;
    board->room_id = engine_string(env, "currentRoomID");
    board->mode = (*env)->GetIntField(env, model, (*env)->GetFieldID(env, model_type, "mMode", "I"));
    board->name = java_string(env, (jstring) (*env)->GetObjectField(env, model, (*env)->GetFieldID(env, model_type, "mName", "Ljava/lang/String;")));
    board->aspect_width = (*env)->GetIntField(env, model, (*env)->GetFieldID(env, model_type, "mAspectRatioWidth", "I"));
    board->aspect_height = (*env)->GetIntField(env, model, (*env)->GetFieldID(env, model_type, "mAspectRatioHeight", "I"));
    board->content = java_string(env, (jstring) (*env)->GetObjectField(env, model, (*env)->GetFieldID(env, model_type, "mContent", "Ljava/lang/String;")));
    board->extra = java_string(env, (jstring) (*env)->GetObjectField(env, model, (*env)->GetFieldID(env, model_type, "mExtra", "Ljava/lang/String;")));
    board->h5_extra = java_string(env, (jstring) (*env)->GetObjectField(env, model, (*env)->GetFieldID(env, model_type, "mH5Extra", "Ljava/lang/String;")));
    board->ppt_step = 1;
    board->width = native_width;
    board->height = native_height;
    board->create_time = now_millis();
    user_id = engine_string(env, "getUserID");
    set_operator(board, user_id, (int) 0xFFFFFFFF);
    free(user_id);
    /* the caller's model learns its id and creation time too */
    (*env)->SetLongField(env, model, (*env)->GetFieldID(env, model_type, "mId", "J"), board->id);
    (*env)->SetLongField(env, model, (*env)->GetFieldID(env, model_type, "mCreateTime", "J"), board->create_time);
    seq = next_seq();
    created = new_model(env, board);
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onCreate", "(IILcom/zego/edu/whiteboard/ZegoWhiteboardModel;)V"),
            seq, ERROR_NONE, created);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_destroy(JNIEnv *env, jclass type, jlong id) {
    Whiteboard *board;
    int seq;
    int error = ERROR_NONE;
    lock();
    if (!g_inited) {
        unlock();
        return 0;
    }
    seq = next_seq();
    board = find_board(id);
    if (board == NULL) {
        error = ERROR_NO_WHITEBOARD;
    } else {
        int index = (int) (board - g_boards);
        free_board(board);
        memmove(&g_boards[index], &g_boards[index + 1], sizeof(Whiteboard) * (g_board_count - index - 1));
        g_board_count--;
    }
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onDestroy", "(IIJ)V"), seq, error, id);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_getList(JNIEnv *env, jclass type) {
    jclass model_type;
    jobjectArray list;
    int seq;
    int i;
    int count = 0;
    char *room_id;
    lock();
    if (!g_inited) {
        unlock();
        return 0;
    }
    seq = next_seq();
    room_id = engine_string(env, "currentRoomID");
    for (i = 0; i < g_board_count; i++) {
        count += strcmp(g_boards[i].room_id, room_id) == 0;
    }
    model_type = (*env)->FindClass(env, "com/zego/edu/whiteboard/ZegoWhiteboardModel");
    list = (*env)->NewObjectArray(env, count, model_type, NULL);
    for (i = 0, count = 0; i < g_board_count; i++) {
        jobject model;
        if (strcmp(g_boards[i].room_id, room_id) != 0) {
            continue;
        }
        model = new_model(env, &g_boards[i]);
        (*env)->SetObjectArrayElement(env, list, count++, model);
        (*env)->DeleteLocalRef(env, model);
    }
    free(room_id);
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onGetList", "(II[Lcom/zego/edu/whiteboard/ZegoWhiteboardModel;)V"),
            seq, ERROR_NONE, list);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_addOperator(JNIEnv *env, jclass type, jlong id, jstring user_id, jint permissions) {
    Whiteboard *board;
    char *user;
    int seq;
    int error = ERROR_NONE;
    lock();
    seq = next_seq();
    board = find_board(id);
    user = java_string(env, user_id);
    if (board == NULL || user == NULL) {
        error = ERROR_NO_WHITEBOARD;
    } else {
        set_operator(board, user, permissions);
    }
    free(user);
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onAddOperator", "(IIJLjava/lang/String;I)V"),
                                 seq, error, id, user_id, permissions);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_removeOperator(JNIEnv *env, jclass type, jlong id, jstring user_id) {
    Whiteboard *board;
    Operator *found = NULL;
    char *user;
    int seq;
    int error = ERROR_NONE;
    lock();
    seq = next_seq();
    board = find_board(id);
    user = java_string(env, user_id);
    if (board == NULL) {
        error = ERROR_NO_WHITEBOARD;
    } else if ((found = find_operator(board, user)) == NULL) {
        error = ERROR_NO_OPERATOR;
    } else {
        int index = (int) (found - board->operators);
        free(found->user_id);
        memmove(&board->operators[index], &board->operators[index + 1], sizeof(Operator) * (board->operator_count - index - 1));
        board->operator_count--;
    }
    free(user);
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onRemoveOperator", "(IIJLjava/lang/String;)V"),
                                 seq, error, id, user_id);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_setOperatorPermissions(JNIEnv *env, jclass type, jlong id, jstring user_id, jint permissions) {
    Whiteboard *board;
    Operator *found = NULL;
    char *user;
    int seq;
    int error = ERROR_NONE;
    lock();
    seq = next_seq();
    board = find_board(id);
    user = java_string(env, user_id);
    if (board == NULL) {
        error = ERROR_NO_WHITEBOARD;
    } else if ((found = find_operator(board, user)) == NULL) {
        error = ERROR_NO_OPERATOR;
    } else {
        found->permissions = permissions;
    }
    free(user);
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onSetPermissions", "(IIJLjava/lang/String;I)V"),
                                 seq, error, id, user_id, permissions);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_scrollCanvas(JNIEnv *env, jclass type, jlong id,
                                                                               jfloat horizontal, jfloat vertical, jint ppt_step) {
    Whiteboard *board;
    int seq;
    int error = ERROR_NONE;
    lock();
    seq = next_seq();
    board = find_board(id);
    if (board == NULL) {
        error = ERROR_NO_WHITEBOARD;
    } else {
        board->horizontal_percent = horizontal;
        board->vertical_percent = vertical;
        board->ppt_step = ppt_step;
    }
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onScrollCanvas", "(IIJFFI)V"),
                                 seq, error, id, horizontal, vertical, ppt_step);
    unlock();
    return seq;
}

/* setContent, setExtra and appendH5Extra: the field is replaced and the request answered */
static jint set_text_field(JNIEnv *env, jclass type, jlong id, jstring value, int field, const char *callback) {
    Whiteboard *board;
    int seq;
    int error = ERROR_NONE;
    lock();
    seq = next_seq();
    board = find_board(id);
    if (board == NULL) {
        error = ERROR_NO_WHITEBOARD;
    } else if (field == 0) {
        replace_string(&board->content, java_string(env, value));
    } else if (field == 1) {
        replace_string(&board->extra, java_string(env, value));
    } else {
        replace_string(&board->h5_extra, java_string(env, value));
    }
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, callback, "(IIJ)V"), seq, error, id);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_setContent(JNIEnv *env, jclass type, jlong id, jstring content) {
    return set_text_field(env, type, id, content, 0, "onSetContent");
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_setExtra(JNIEnv *env, jclass type, jlong id, jstring extra) {
    return set_text_field(env, type, id, extra, 1, "onSetExtra");
}

JNIEXPORT jint JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_appendH5Extra(JNIEnv *env, jclass type, jlong id, jstring extra) {
    return set_text_field(env, type, id, extra, 2, "onAppendH5Extra");
}

/* every graphic still on the whiteboard goes back to WhiteboardCanvasJNI, lowest z-order first */
JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardJNI_loadCurrentGraphics(JNIEnv *env, jclass type, jlong id,
                                                                                      jfloat horizontal, jfloat vertical) {
    Whiteboard *board;
    int i;
    lock();
    board = find_board(id);
    if (board != NULL) {
        board->horizontal_percent = horizontal;
        board->vertical_percent = vertical;
        for (i = 0; i < board->graphic_count; i++) {
            if (!board->graphics[i].deleted && board->graphics[i].id != board->drawing) {
                (*env)->PushLocalFrame(env, 16);
                report_graphic(env, id, &board->graphics[i]);
                (*env)->PopLocalFrame(env, NULL);
                if ((*env)->ExceptionCheck(env)) {
                    break;
                }
            }
        }
    }
    unlock();
}

/* ---- WhiteboardCanvasJNI ----------------------------------------------------------------------- */

static void add_point(Graphic *graphic, int x, int y) {
    if (graphic->count == graphic->capacity) {
        graphic->capacity = graphic->capacity == 0 ? 16 : graphic->capacity * 2;
        graphic->xs = realloc(graphic->xs, sizeof(int) * graphic->capacity);
        graphic->ys = realloc(graphic->ys, sizeof(int) * graphic->capacity);
    }
    graphic->xs[graphic->count] = x;
    graphic->ys[graphic->count] = y;
    graphic->count++;
}

static Graphic *drawing_graphic(jlong whiteboard_id) {
    Whiteboard *board = find_board(whiteboard_id);
    if (board == NULL || board->drawing == 0) {
        return NULL;
    }
    return find_graphic(board, board->drawing);
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_init(JNIEnv *env, jclass type, jlong whiteboard_id) {
    Whiteboard *board;
    lock();
    board = find_board(whiteboard_id);
    if (board != NULL) {
        /* a stroke left open by an earlier canvas is dropped */
        if (board->drawing != 0) {
            Graphic *open = find_graphic(board, board->drawing);
            if (open != NULL) {
                open->deleted = 1;
            }
        }
        board->drawing = 0;
    }
    unlock();
}

/* starts a graphic with the current settings of its type (ZegoWhiteboardSettings) and hands out its id */
JNIEXPORT jlong JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_beginDraw(JNIEnv *env, jclass type, jlong whiteboard_id,
                                                                                  jint graphic_type, jint x, jint y) {
    Whiteboard *board;
    Graphic *graphic;
    jclass settings;
    int z_order = 0;
    int i;
    jlong id;
    lock();
    board = find_board(whiteboard_id);
    if (board == NULL) {
        unlock();
        return 0;
    }
    for (i = 0; i < board->graphic_count; i++) {
        if (!board->graphics[i].deleted && board->graphics[i].z_order > z_order) {
            z_order = board->graphics[i].z_order;
        }
    }
    if (board->graphic_count == board->graphic_capacity) {
        board->graphic_capacity = board->graphic_capacity == 0 ? 16 : board->graphic_capacity * 2;
        board->graphics = realloc(board->graphics, sizeof(Graphic) * board->graphic_capacity);
    }
    graphic = &board->graphics[board->graphic_count++];
    memset(graphic, 0, sizeof(Graphic));
    id = g_next_graphic_id++;
    graphic->id = id;
    graphic->type = graphic_type;
    graphic->z_order = z_order + 1;
    settings = (*env)->FindClass(env, "com/zego/edu/whiteboard/ZegoWhiteboardSettings");
    graphic->color = (*env)->CallStaticIntMethod(env, settings, (*env)->GetStaticMethodID(env, settings, "getGraphicColor", "(I)I"), graphic_type);
    graphic->size = (*env)->CallStaticIntMethod(env, settings, (*env)->GetStaticMethodID(env, settings, "getGraphicSize", "(I)I"), graphic_type);
    graphic->bold = (*env)->CallStaticBooleanMethod(env, settings, (*env)->GetStaticMethodID(env, settings, "isGraphicBold", "(I)Z"), graphic_type);
    graphic->italic = (*env)->CallStaticBooleanMethod(env, settings, (*env)->GetStaticMethodID(env, settings, "isGraphicItalic", "(I)Z"), graphic_type);
    graphic->operator_id = engine_string(env, "getUserID");
    graphic->operator_name = engine_string(env, "getUserName");
    add_point(graphic, x, y);
    board->drawing = id;
    unlock();
    return id;
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_drawPath(JNIEnv *env, jclass type, jlong whiteboard_id, jint x, jint y) {
    Graphic *graphic;
    lock();
    graphic = drawing_graphic(whiteboard_id);
    if (graphic != NULL) {
        add_point(graphic, x, y);
    }
    unlock();
}

/* lines, rectangles and ellipses keep two points: where they began and where they end now */
static void set_end(jlong whiteboard_id, int x, int y) {
    Graphic *graphic;
    lock();
    graphic = drawing_graphic(whiteboard_id);
    if (graphic != NULL) {
        if (graphic->count < 2) {
            add_point(graphic, x, y);
        } else {
            graphic->xs[graphic->count - 1] = x;
            graphic->ys[graphic->count - 1] = y;
        }
    }
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_drawLine(JNIEnv *env, jclass type, jlong whiteboard_id, jint x, jint y) {
    set_end(whiteboard_id, x, y);
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_drawRect(JNIEnv *env, jclass type, jlong whiteboard_id, jint x, jint y) {
    set_end(whiteboard_id, x, y);
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_drawEllipse(JNIEnv *env, jclass type, jlong whiteboard_id, jint x, jint y) {
    set_end(whiteboard_id, x, y);
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_drawText(JNIEnv *env, jclass type, jlong whiteboard_id, jstring text) {
    Graphic *graphic;
    lock();
    graphic = drawing_graphic(whiteboard_id);
    if (graphic != NULL) {
        replace_string(&graphic->text, java_string(env, text));
    }
    unlock();
}

/* the stroke becomes part of the whiteboard and can be undone; what was undone before cannot be redone any more */
JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_endDraw(JNIEnv *env, jclass type, jlong whiteboard_id) {
    Whiteboard *board;
    lock();
    board = find_board(whiteboard_id);
    if (board != NULL && board->drawing != 0) {
        Graphic *graphic = find_graphic(board, board->drawing);
        if (graphic != NULL && !graphic->deleted && graphic->type != GRAPHIC_LASER) {
            push_id(&board->undo, &board->undo_count, graphic->id);
            board->redo_count = 0;
        }
        board->drawing = 0;
    }
    unlock();
}

static void move_graphic(JNIEnv *env, jlong whiteboard_id, jlong graphic_id, int x, int y) {
    Whiteboard *board = find_board(whiteboard_id);
    Graphic *graphic = board == NULL ? NULL : find_graphic(board, graphic_id);
    jclass type;
    if (graphic == NULL || graphic->deleted) {
        return;
    }
    if (graphic->type == GRAPHIC_LASER) {
        /* the laser pointer has no shape: moving it is where it points now */
        graphic->xs[graphic->count - 1] = x;
        graphic->ys[graphic->count - 1] = y;
    } else {
        graphic->pos_x = x;
        graphic->pos_y = y;
    }
    type = canvas_class(env);
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onItemMoved", "(JJLandroid/graphics/Point;Ljava/lang/String;Ljava/lang/String;)V"),
            whiteboard_id, graphic_id, new_point(env, x, y),
            new_string(env, graphic->operator_id), new_string(env, graphic->operator_name));
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_moveItem(JNIEnv *env, jclass type, jlong whiteboard_id,
                                                                                jlong graphic_id, jint x, jint y) {
    lock();
    move_graphic(env, whiteboard_id, graphic_id, x, y);
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_moveItems(JNIEnv *env, jclass type, jlong whiteboard_id, jobjectArray infos) {
    jclass info_type;
    jclass point_type;
    jfieldID id_field;
    jfieldID pos_field;
    jfieldID x_field;
    jfieldID y_field;
    int count;
    int i;
    if (infos == NULL) {
        return;
    }
    info_type = (*env)->FindClass(env, "com/zego/edu/whiteboard/ZegoWhiteboardMoveInfo");
    point_type = (*env)->FindClass(env, "android/graphics/Point");
    id_field = (*env)->GetFieldID(env, info_type, "mGraphicId", "J");
    pos_field = (*env)->GetFieldID(env, info_type, "mPos", "Landroid/graphics/Point;");
    x_field = (*env)->GetFieldID(env, point_type, "x", "I");
    y_field = (*env)->GetFieldID(env, point_type, "y", "I");
    count = (*env)->GetArrayLength(env, infos);
    lock();
    for (i = 0; i < count; i++) {
        jobject info = (*env)->GetObjectArrayElement(env, infos, i);
        jobject pos = info == NULL ? NULL : (*env)->GetObjectField(env, info, pos_field);
        if (pos != NULL) {
            move_graphic(env, whiteboard_id, (*env)->GetLongField(env, info, id_field),
                         (*env)->GetIntField(env, pos, x_field), (*env)->GetIntField(env, pos, y_field));
        }
        (*env)->DeleteLocalRef(env, pos);
        (*env)->DeleteLocalRef(env, info);
    }
    unlock();
}

static void delete_graphic(JNIEnv *env, jlong whiteboard_id, jlong graphic_id) {
    Whiteboard *board = find_board(whiteboard_id);
    Graphic *graphic = board == NULL ? NULL : find_graphic(board, graphic_id);
    if (graphic == NULL || graphic->deleted) {
        return;
    }
    graphic->deleted = 1;
    if (board->drawing == graphic_id) {
        board->drawing = 0;
    }
    remove_id(board->undo, &board->undo_count, graphic_id);
    remove_id(board->redo, &board->redo_count, graphic_id);
    report_deleted(env, whiteboard_id, graphic);
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_deleteItem(JNIEnv *env, jclass type, jlong whiteboard_id, jlong graphic_id) {
    lock();
    delete_graphic(env, whiteboard_id, graphic_id);
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_deleteItems(JNIEnv *env, jclass type, jlong whiteboard_id, jlongArray graphic_ids) {
    jlong *ids;
    int count;
    int i;
    if (graphic_ids == NULL) {
        return;
    }
    count = (*env)->GetArrayLength(env, graphic_ids);
    ids = (*env)->GetLongArrayElements(env, graphic_ids, NULL);
    lock();
    for (i = 0; i < count; i++) {
        delete_graphic(env, whiteboard_id, ids[i]);
    }
    unlock();
    (*env)->ReleaseLongArrayElements(env, graphic_ids, ids, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_clear(JNIEnv *env, jclass type, jlong whiteboard_id) {
    Whiteboard *board;
    char *user_id;
    char *user_name;
    int i;
    lock();
    board = find_board(whiteboard_id);
    if (board != NULL) {
        for (i = 0; i < board->graphic_count; i++) {
            board->graphics[i].deleted = 1;
        }
        board->drawing = 0;
        board->undo_count = 0;
        board->redo_count = 0;
        user_id = engine_string(env, "getUserID");
        user_name = engine_string(env, "getUserName");
        (*env)->CallStaticVoidMethod(env, type,
                (*env)->GetStaticMethodID(env, type, "onClear", "(JLjava/lang/String;Ljava/lang/String;)V"),
                whiteboard_id, new_string(env, user_id), new_string(env, user_name));
        free(user_id);
        free(user_name);
    }
    unlock();
}

/* the newest finished graphic is taken off the whiteboard and kept for redo */
JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_undo(JNIEnv *env, jclass type, jlong whiteboard_id) {
    Whiteboard *board;
    lock();
    board = find_board(whiteboard_id);
    if (board != NULL && board->undo_count > 0) {
        jlong id = board->undo[--board->undo_count];
        Graphic *graphic = find_graphic(board, id);
        if (graphic != NULL) {
            graphic->deleted = 1;
            push_id(&board->redo, &board->redo_count, id);
            report_deleted(env, whiteboard_id, graphic);
        }
    }
    unlock();
}

/* the graphic undone last comes back, with the same id */
JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_redo(JNIEnv *env, jclass type, jlong whiteboard_id) {
    Whiteboard *board;
    lock();
    board = find_board(whiteboard_id);
    if (board != NULL && board->redo_count > 0) {
        jlong id = board->redo[--board->redo_count];
        Graphic *graphic = find_graphic(board, id);
        if (graphic != NULL) {
            graphic->deleted = 0;
            push_id(&board->undo, &board->undo_count, id);
            report_graphic(env, whiteboard_id, graphic);
        }
    }
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_edu_whiteboard_WhiteboardCanvasJNI_editText(JNIEnv *env, jclass type, jlong whiteboard_id,
                                                                                jlong graphic_id, jstring text) {
    Whiteboard *board;
    Graphic *graphic;
    lock();
    board = find_board(whiteboard_id);
    graphic = board == NULL ? NULL : find_graphic(board, graphic_id);
    if (graphic != NULL && !graphic->deleted && graphic->type == GRAPHIC_TEXT) {
        replace_string(&graphic->text, java_string(env, text));
        report_graphic(env, whiteboard_id, graphic);
    }
    unlock();
}

/* ---- ZegoMultiRoomJNI -------------------------------------------------------------------------- */

JNIEXPORT void JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_logPrint(JNIEnv *env, jclass type, jstring content) {
    char *text = java_string(env, content);
    fprintf(stderr, "[zegomultiroom] %s\n", text == NULL ? "" : text);
    free(text);
}

JNIEXPORT void JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_setMultiRoomConfig(JNIEnv *env, jclass type,
                                                                                      jboolean user_state_update, jboolean stream_extra_update) {
    lock();
    g_user_state_update = user_state_update;
    g_stream_extra_update = stream_extra_update;
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_setMultiRoomCustomToken(JNIEnv *env, jclass type, jstring token) {
    lock();
    replace_string(&g_room_token, java_string(env, token));
    unlock();
}

JNIEXPORT void JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_setMultiRoomMaxUserCount(JNIEnv *env, jclass type, jint count) {
    lock();
    g_room_max_users = count;
    unlock();
}

/* the room has no one else in it, so the login answers with no streams */
JNIEXPORT jboolean JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_loginMultiRoom(JNIEnv *env, jclass type, jstring room_id,
                                                                                      jint role, jstring room_name) {
    jclass stream_type;
    if (room_id == NULL) {
        return JNI_FALSE;
    }
    lock();
    replace_string(&g_room_id, java_string(env, room_id));
    stream_type = (*env)->FindClass(env, "com/zego/zegoliveroom/entity/ZegoStreamInfo");
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onLoginMultiRoom", "(ILjava/lang/String;[Lcom/zego/zegoliveroom/entity/ZegoStreamInfo;J)V"),
            ERROR_NONE, room_id, (*env)->NewObjectArray(env, 0, stream_type, NULL), (jlong) 0);
    unlock();
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_logoutMultiRoom(JNIEnv *env, jclass type) {
    jboolean was_in = JNI_FALSE;
    lock();
    if (g_room_id != NULL) {
        replace_string(&g_room_id, NULL);
        was_in = JNI_TRUE;
    }
    unlock();
    return was_in;
}

JNIEXPORT jint JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_sendMultiRoomMessage(JNIEnv *env, jclass type, jint message_type,
                                                                                        jint category, jstring content) {
    int seq;
    lock();
    if (g_room_id == NULL) {
        unlock();
        return -1;
    }
    seq = next_seq();
    (*env)->CallStaticVoidMethod(env, type, (*env)->GetStaticMethodID(env, type, "onSendMultiRoomMessage", "(ILjava/lang/String;IJ)V"),
                                 ERROR_NONE, new_string(env, g_room_id), seq, g_next_message_id++);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_sendMultiRoomBigRoomMessage(JNIEnv *env, jclass type, jint message_type,
                                                                                               jint category, jstring content) {
    char message_id[32];
    int seq;
    lock();
    if (g_room_id == NULL) {
        unlock();
        return -1;
    }
    seq = next_seq();
    snprintf(message_id, sizeof(message_id), "%lld", (long long) g_next_message_id++);
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onSendMultiRoomBigRoomMessage", "(ILjava/lang/String;ILjava/lang/String;)V"),
            ERROR_NONE, new_string(env, g_room_id), seq, new_string(env, message_id));
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_sendMultiRoomCustomCommand(JNIEnv *env, jclass type, jobjectArray users,
                                                                                              jlong request_seq, jstring content) {
    lock();
    if (g_room_id == NULL) {
        unlock();
        return -1;
    }
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onSendMultiRoomCustomCommand", "(IILjava/lang/String;)V"),
            ERROR_NONE, (jint) request_seq, new_string(env, g_room_id));
    unlock();
    return (jint) request_seq;
}

JNIEXPORT jint JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_relayMultiRoom(JNIEnv *env, jclass type, jint index, jstring json) {
    int seq;
    lock();
    if (g_room_id == NULL) {
        unlock();
        return -1;
    }
    seq = next_seq();
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onMultiRoomRelay", "(ILjava/lang/String;ILjava/lang/String;)V"),
            ERROR_NONE, new_string(env, g_room_id), index, json);
    unlock();
    return seq;
}

JNIEXPORT jint JNICALL Java_com_zego_zegomultiroom_ZegoMultiRoomJNI_setMultiRoomExtraInfo(JNIEnv *env, jclass type, jstring room_id, jstring extra_info) {
    int seq;
    lock();
    if (g_room_id == NULL) {
        unlock();
        return -1;
    }
    seq = next_seq();
    (*env)->CallStaticVoidMethod(env, type,
            (*env)->GetStaticMethodID(env, type, "onSetMultiRoomExtraInfo", "(ILjava/lang/String;ILjava/lang/String;)V"),
            ERROR_NONE, room_id, seq, extra_info);
    unlock();
    return seq;
}
