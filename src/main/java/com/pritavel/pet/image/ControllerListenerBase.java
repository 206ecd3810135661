/*
 * Generic, empty base for Drawee controller listeners, extended by TagCheckingListener.
 */
package com.pritavel.pet.image;

import com.facebook.drawee.controller.BaseControllerListener;

public class ControllerListenerBase<INFO> extends BaseControllerListener<INFO> {

}
