/*
 * Translates internal error codes into public codes through a fixed table, filled once when the
 * object is first used. Codes with no entry pass through unchanged, or become a supplied default
 * in the two-argument form.
 */
package im.zego.zegodocs.sdk

object ErrorCodeMapper {
    /**
     * Lookup is by exact key only; 0x60, the sum of two keys, has no entry.
     */
    private val errorCodeMap = HashMap<Int, Int>()

    init {
        errorCodeMap[-102] = 2000003
        errorCodeMap[-105] = 2010001
        errorCodeMap[-109] = 2010002
        errorCodeMap[-120] = 2010003
        errorCodeMap[-121] = 2030008
        errorCodeMap[-117] = 2020002
        errorCodeMap[-118] = 2030006
        errorCodeMap[-119] = 2030007
        errorCodeMap[0x00000020] = 2020004
        errorCodeMap[0x00000040] = 2020005
        errorCodeMap[0x00000080] = 2020001
        errorCodeMap[0x00000100] = 2020002
        errorCodeMap[0x00000200] = 2020003
        errorCodeMap[0x00000400] = 2020006
        errorCodeMap[-110] = 2030002
        errorCodeMap[-115] = 2030005
        errorCodeMap[-116] = 2030003
        errorCodeMap[-122] = 2030009
    }

    /**
     * An unknown code comes back as given, e.g. 7 maps to 7.
     */
    @JvmStatic
    fun mapErrorCode(internalCode: Int): Int {
        return errorCodeMap[internalCode] ?: internalCode
    }

    /**
     * An unknown code yields defaultCode instead, e.g. (7, -1) gives -1.
     */
    @JvmStatic
    fun mapErrorCode(internalCode: Int, defaultCode: Int): Int {
        return errorCodeMap[internalCode] ?: defaultCode
    }
}
