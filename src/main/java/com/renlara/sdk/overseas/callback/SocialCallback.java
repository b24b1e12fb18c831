/*
 * Fixes the shared ResultCallback to a Boolean result for the community plugin.
 */
package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

public interface SocialCallback extends ResultCallback<Boolean> {

}
