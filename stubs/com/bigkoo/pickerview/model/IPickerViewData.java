// Stand-in for com.bigkoo.pickerview.model.IPickerViewData (picker library, not served): an item
// that gives the text the option picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
