/*
 * Parses a semicolon-separated payment result string, keeping the value of its resultStatus entry.
 */
package net.garvitor.biqu.main.bean.pay;

import android.text.TextUtils;

/**
 * 类名：支付宝支付结果
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String result) {
        // Null or empty input returns early, leaving every field null.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        String[] resultParams = result.split(";");
        for (String resultParam : resultParams) {

            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
        }
    }

    // 取出 key={value} 中的 value
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // Example: for resultStatus={abc}, the prefix resultStatus={ is 14 characters and starts
        // at 0, and end is the last closing brace, so the substring is abc.
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
