package com.renleto.dragondelivery.MVP.newMeiTuan;

/**
 * Parse target for Meituan info replies. No caller reads a field of it.
 */
public class MeiTuanModel {
}
