package com.norvoto.sale.starter.patch.base.common;

/**
 * 全局设置
 */
public interface FusionCode {

    interface Common {
        /**
         * host[:port] of the server, read once from the system property "sale.server.host"
         * (for example "localhost:8080"), which defaults to this machine. It is not a compile-time
         * constant, so the property must be set before this class is first loaded.
         */
        String HOST = System.getProperty("sale.server.host", "localhost:8080");

        /**
         * Every request path is appended to this, so it ends with a slash.
         */
        String REQUEST_SERVER_URL = "http://" + HOST + "/";
    }
}
