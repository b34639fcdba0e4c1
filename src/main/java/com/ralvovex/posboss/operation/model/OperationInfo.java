/*
 * A titled group of OperationItemInfo entries.
 */
package com.ralvovex.posboss.operation.model;

import java.util.List;

public class OperationInfo {

    public String title;
    public List<OperationItemInfo> operationItemInfo;
}
