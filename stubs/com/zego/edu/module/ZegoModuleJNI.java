/*
 * Stand-in for the native module service behind com.zego.edu.module.ZegoCustomModule (the
 * classroom SDK's libzegoedu, not served): it keeps the modules of this process in a map, hands
 * out module ids and request sequence numbers, and applies each change to the stored module. No
 * other client is reached, so nothing is reported back; calls on an unknown module answer -1.
 */
package com.zego.edu.module;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ZegoModuleJNI {

    private static final Map<Long, ZegoCustomModuleModel> sModules = new HashMap<>();
    private static final Map<Long, Map<String, Integer>> sOperators = new HashMap<>();
    private static long sNextModuleId = 1;
    private static int sNextSeq = 1;
    private static boolean sInited;

    private ZegoModuleJNI() {
    }

    static synchronized void init() {
        sInited = true;
    }

    private static int nextSeq() {
        return sNextSeq++;
    }

    /**
     * An exclusive module replaces every stored module of the same type.
     */
    static synchronized int create(ZegoCustomModuleModel model, boolean exclusive) {
        if (!sInited || model == null) {
            return -1;
        }
        if (exclusive) {
            for (Long id : new ArrayList<>(sModules.keySet())) {
                if (sModules.get(id).type() == model.type()) {
                    sModules.remove(id);
                    sOperators.remove(id);
                }
            }
        }
        long id = sNextModuleId++;
        model.setId(id);
        sModules.put(id, model);
        sOperators.put(id, new HashMap<String, Integer>());
        return nextSeq();
    }

    static synchronized int destroy(long moduleId) {
        if (sModules.remove(moduleId) == null) {
            return -1;
        }
        sOperators.remove(moduleId);
        return nextSeq();
    }

    /**
     * The answer is the number of stored modules of that type.
     */
    static synchronized int getList(int type) {
        int count = 0;
        for (ZegoCustomModuleModel model : sModules.values()) {
            if (model.type() == type) {
                count++;
            }
        }
        return count;
    }

    static synchronized int setTitle(long moduleId, String title) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setTitle(title);
        return nextSeq();
    }

    static synchronized int setContent(long moduleId, String content) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setContent(content);
        return nextSeq();
    }

    static synchronized int setReserved(long moduleId, int reserved) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setReserved(reserved);
        return nextSeq();
    }

    static synchronized int setExtraInfo(long moduleId, String extraInfo) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setExtraInfo(extraInfo);
        return nextSeq();
    }

    static synchronized int resize(long moduleId, int width, int height) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setWidth(width);
        model.setHeight(height);
        return nextSeq();
    }

    static synchronized int move(long moduleId, Point position) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setPosition(position == null ? null : new Point(position));
        return nextSeq();
    }

    static synchronized int setZOrder(long moduleId, int zOrder) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setZOrder(zOrder);
        return nextSeq();
    }

    static synchronized int setEnable(long moduleId, boolean enable) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setEnabled(enable);
        return nextSeq();
    }

    static synchronized int setVisible(long moduleId, boolean visible) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setVisible(visible);
        return nextSeq();
    }

    static synchronized int setWindowState(long moduleId, int state) {
        ZegoCustomModuleModel model = sModules.get(moduleId);
        if (model == null) {
            return -1;
        }
        model.setWindowState(state);
        return nextSeq();
    }

    static synchronized int addOperator(long moduleId, String userId, int permissions) {
        Map<String, Integer> operators = sOperators.get(moduleId);
        if (operators == null || userId == null) {
            return -1;
        }
        operators.put(userId, permissions);
        return nextSeq();
    }

    static synchronized int removeOperator(long moduleId, String userId) {
        Map<String, Integer> operators = sOperators.get(moduleId);
        if (operators == null || operators.remove(userId) == null) {
            return -1;
        }
        return nextSeq();
    }

    static synchronized int setOperatorPermissions(long moduleId, String userId, int permissions) {
        Map<String, Integer> operators = sOperators.get(moduleId);
        if (operators == null || !operators.containsKey(userId)) {
            return -1;
        }
        operators.put(userId, permissions);
        return nextSeq();
    }
}
