/*
 * Gson-filled result of one search page: status, message, the FilteredData list and the per-sender
 * unread counts; any key the reply omits leaves its field null.
 */
package com.app.findr.model.dashboard_response;

import java.util.List;

/**
 * One page of search results and the unread counts per sender.
 */
public class DashboardResponse {

    private String status;

    private String message;

    private List<FilteredData> filteredData;

    private List<Count_data> count_data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FilteredData> getFilteredData() {
        return filteredData;
    }

    public List<Count_data> getCount_data() {
        return count_data;
    }
}
