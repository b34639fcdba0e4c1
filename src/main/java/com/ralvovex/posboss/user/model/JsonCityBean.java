/*
 * One province read from JSON: its name and its cities, each city with a name and its area names,
 * with the province name as the text the picker shows.
 */
package com.ralvovex.posboss.user.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 中的一个省份：省名、城市列表，每个城市有城市名和地区列表
 */
public class JsonCityBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
