package com.pritavel.pet.pay;

/**
 * Reads the status out of an Alipay result string such as
 * "resultStatus={9000};memo={...};result={...}". The status is null when the string has none.
 */
public final class PayResult {
    private String status;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            for (String part : rawResult.split(";")) {
                if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                    status = part.substring("resultStatus={".length(), part.length() - 1);
                }
            }
        }
    }

    public String getStatus() {
        return status;
    }
}
