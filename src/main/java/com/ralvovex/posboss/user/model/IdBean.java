/*
 * Serializable model of a batch identity card recognition result. Each list entry holds a status
 * code, message and url, plus data fields such as name, birth, address and id number. Each data
 * field is paired with a list of integer confidence values.
 */
package com.ralvovex.posboss.user.model;

import java.io.Serializable;
import java.util.List;

public class IdBean implements Serializable {

    public List<ResultListBean> result_list;

    public static class ResultListBean implements Serializable{

        public DataBean data;
        public int code;
        public String message;
        public String url;

        public static class DataBean implements Serializable{
            public String address;
            public String birth;
            public String id;
            public String name;
            public String nation;
            public String sex;
            public List<Integer> address_confidence_all;
            public List<Integer> birth_confidence_all;
            public List<Integer> id_confidence_all;
            public List<Integer> name_confidence_all;
            public List<Integer> nation_confidence_all;
            public List<Integer> sex_confidence_all;

        }
    }
}
