package alipayresult;

import java.util.Map;

/**
 * Result map of the Alipay China pay call: resultStatus, result and memo.
 */
public class AlipayChinaResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    public AlipayChinaResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }
}
