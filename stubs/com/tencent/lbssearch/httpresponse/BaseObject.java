// Stand-in for the Tencent LBS search result base type (com.tencent.lbssearch.httpresponse.BaseObject).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
