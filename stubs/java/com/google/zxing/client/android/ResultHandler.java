// Stand-in for the in-app ZXing scanner fork (no registry serves com.google.zxing.client.android):
// turns a parsed result into the text shown to the user, as ZXing's own ResultHandler does.
package com.google.zxing.client.android;

import com.google.zxing.client.result.ParsedResult;

public class ResultHandler {

    private final ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    /**
     * The display form of the parsed code, with carriage returns removed.
     */
    public CharSequence getDisplayContents() {
        return result.getDisplayResult().replace("\r", "");
    }
}
