/*
 * Wraps one page of received messages: the current page number, the total page count and the list
 * of ReceiveMessageModel entries for that page.
 */
package com.vallafen.pc;

import java.util.List;

public class ReceiveMessageResponse {

    private int Page;
    private int TotalPage;
    /**
     * Package-private, unlike the other fields, and null until set.
     */
    List<ReceiveMessageModel> ReceivedMsgs;

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public List<ReceiveMessageModel> getReceivedMsgs() {
        return ReceivedMsgs;
    }

    public void setReceivedMsgs(List<ReceiveMessageModel> receivedMsgs) {
        ReceivedMsgs = receivedMsgs;
    }
}
