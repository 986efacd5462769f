// Stands in for the app's server: one server method of the stand-in.
package stubserver;

import com.google.gson.JsonElement;

/**
 * A server method: computes the answer from the call's parameters and the state. A Fault thrown
 * becomes {"resultCode":0,"resultDesc":message}.
 */
public interface Method {
    JsonElement answer(Call call) throws Fault;
}
