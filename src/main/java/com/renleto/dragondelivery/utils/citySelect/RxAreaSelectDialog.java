package com.renleto.dragondelivery.utils.citySelect;

/**
 * The area picker dialog type that ShopInfoActivity keeps a field of; the screen picks its area
 * through ConfirmAddressActivity instead.
 */
public class RxAreaSelectDialog {
}
