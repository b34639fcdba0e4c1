/*
 * Reads a UTF-8 XML stream of operation groups into a list of OperationInfo, each holding a title
 * and a list of OperationItemInfo entries with a name and an icon resource id. A pull-parser loop
 * keeps the group and the item under construction in local variables. Start tags create or fill
 * them, and the matching end tags add the finished object to its parent list. The Context is used
 * only to turn icon names into mipmap resource ids.
 */
package com.ralvovex.posboss.common.utils;

import android.content.Context;
import android.util.Xml;

import com.ralvovex.posboss.operation.model.OperationInfo;
import com.ralvovex.posboss.operation.model.OperationItemInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class OperationXmlParser {
    private Context context;

    public OperationXmlParser(Context context) {
        this.context = context;
    }

    public List<OperationInfo> parseOperations(InputStream inputStream) throws Exception {
        //获取XML的解析器
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inputStream, "UTF-8");
        //获取当前的事件类型
        int event = xmlPullParser.getEventType();

        // These hold the objects being built between events; a title or operationItems tag outside
        // an operation, or a name or icon tag outside an operationItem, finds null here and
        // throws.
        List<OperationInfo> operations = null;
        OperationInfo operation = null;
        List<OperationItemInfo> operationItems = null;
        OperationItemInfo operationItem = null;
        //解析xml中的所有标签
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event){
                case XmlPullParser.START_DOCUMENT:
                    //实例化集合的对象
                    operations = new ArrayList<OperationInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    if(xmlPullParser.getName().equals("operation")){
                        operation = new OperationInfo();
                    }else if(xmlPullParser.getName().equals("title")){
                        // nextText reads the element's text and moves to its end tag, so the
                        // switch never sees that end tag.
                        operation.title = xmlPullParser.nextText();
                    }else if(xmlPullParser.getName().equals("operationItems")){
                        //实例化集合对象
                        operationItems = new ArrayList<OperationItemInfo>();
                        // The list is attached to the operation before any item is built, so later
                        // items added through operationItems land in this operation.
                        operation.operationItemInfo = operationItems;
                    }else if("operationItem".equals(xmlPullParser.getName())){
                        operationItem = new OperationItemInfo();
                    }else if("name".equals(xmlPullParser.getName())){
                        operationItem.name = xmlPullParser.nextText();
                    }else if("icon".equals(xmlPullParser.getName())){
                        // getIdentifier returns 0 when no mipmap has that name, so an unknown icon
                        // name leaves icon at 0.
                        operationItem.icon = context.getResources().getIdentifier(xmlPullParser.nextText(), "mipmap", context.getPackageName());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if("operation".equals(xmlPullParser.getName())){
                        operations.add(operation);
                        operation = null;
                    }else if("operationItem".equals(xmlPullParser.getName())){
                        operationItems.add(operationItem);
                        operationItem = null;
                    }
                    break;
            }
            //进入下一个元素并触发相应的事件
            event = xmlPullParser.next();
        }
        return operations;
    }

}
