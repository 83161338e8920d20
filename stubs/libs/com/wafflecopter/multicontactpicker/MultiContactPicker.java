// Stand-in for the MultiContactPicker library (not served by the registry): reads the contacts a
// picker put in its result intent. Nothing in the app launches a picker.
package com.wafflecopter.multicontactpicker;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MultiContactPicker {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    @SuppressWarnings("unchecked")
    public static List<ContactResult> obtainResult(Intent data) {
        List<ContactResult> results = (List<ContactResult>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return results == null ? new ArrayList<>() : results;
    }
}
