/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.renleto.dragondelivery.MVP.meituannew.net;

public class PostFormBuilder {
}
