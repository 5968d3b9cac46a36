/*
 * Three nested holders follow the reply's shape: Weathernowbean holds now, Now holds cond and tmp,
 * and Cond holds the weather code. Reading the code means calling getNow().getCond().getCode(),
 * and any level can be null.
 */
package com.lorvato.common.model;

/**
 * 一个城市的实况天气：天气代码和温度
 */
public class Weathernowbean {
    private Now now;

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    public static class Now {
        private Cond cond;
        /**
         * The temperature stays text; callers parse it if they need a number.
         */
        private String tmp;

        public Cond getCond() {
            return cond;
        }

        public void setCond(Cond cond) {
            this.cond = cond;
        }

        public String getTmp() {
            return tmp;
        }

        public void setTmp(String tmp) {
            this.tmp = tmp;
        }
    }

    public static class Cond {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
