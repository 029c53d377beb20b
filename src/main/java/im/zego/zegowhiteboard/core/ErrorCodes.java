/*
 * Translates raw error codes into whiteboard error codes through a fixed table that the static
 * block fills once. Codes without an entry pass through unchanged, so mapId can be called on any
 * code.
 */
package im.zego.zegowhiteboard.core;

import java.util.HashMap;

/**
 * Maps raw error codes to whiteboard error codes; unknown codes are returned unchanged.
 */
public final class ErrorCodes {

    public static final ErrorCodes INSTANCE = new ErrorCodes();

    private ErrorCodes() {
    }

    /**
     * Several raw codes share one target, e.g. 112001201, 112001202 and 112001219 all map to
     * 3030003, so the mapping cannot be reversed.
     */
    private static final HashMap<Integer, Integer> idMap = new HashMap<>();

    static {
        idMap.put(10001001, 3000002);
        idMap.put(111001002, 3000003);
        idMap.put(111001001, 3000004);
        idMap.put(60003001, 3000005);
        idMap.put(111101001, 3000006);

        idMap.put(112001003, 3010001);
        idMap.put(112001014, 3010002);

        idMap.put(112001101, 3020001);
        idMap.put(112001102, 3020002);
        idMap.put(112001104, 3020003);
        idMap.put(112001114, 3020006);

        idMap.put(112001212, 3030002);
        idMap.put(112001201, 3030003);
        idMap.put(112001202, 3030003);
        idMap.put(112001219, 3030003);

        idMap.put(112001217, 3030005);
        idMap.put(112001222, 3030005);
        idMap.put(112001223, 3030006);
    }

    public final int mapId(int zegoErrorId) {
        // For example, mapId(10001001) returns 3000002, while mapId(42) finds no entry, gets null
        // and returns 42.
        Integer resolvedId = idMap.get(zegoErrorId);
        return resolvedId != null ? resolvedId : zegoErrorId;
    }

}
