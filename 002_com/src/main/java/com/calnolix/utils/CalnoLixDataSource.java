package com.calnolix.utils;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Pool that takes its password in encoded form and decodes it on set.
 */
public class CalnoLixDataSource extends BasicDataSource {
    // The configured password is stored encoded and is decoded before use.
    public void setPassword(String pass) {
        LicenseCodec codec = LicenseCodec.getInstance();
        codec.initialize();
        // Assigns the field directly, so the pool uses the decoded value.
        password = codec.decode(pass);
    }
}
