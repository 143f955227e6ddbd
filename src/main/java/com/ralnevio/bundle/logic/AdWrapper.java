/*
 * Holds the AdVendor enum, which gives each supported ad source a lowercase name string.
 * AdRouter.getAdVendor returns one of these, and each manager's switch picks an adapter class by
 * it.
 */
package com.ralnevio.bundle.logic;

/**
 * 广告包装类
 */
public abstract class AdWrapper {

    /**
     * 广告供应商
     */
    public enum AdVendor {
        CHANCE("chukong"),
        /**
         * 腾讯广告
         */
        GDT("gdt"),
        /**
         * 百度广告
         */
        BAIDU("baidu"),
        /**
         *头条广告
         */
        TOUTIAO("toutiao");

        public String name;

        AdVendor(String name){
            this.name = name;
        }

        public String getName(){
            return name;
        }
    }

}
