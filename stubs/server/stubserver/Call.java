// Stands in for the app's server: one call to the stand-in, its parameters and the state.
package stubserver;

import java.util.Map;

/**
 * The parameters of one call (form fields) and the server state.
 */
public class Call {
    public final State state;
    private final Map<String, String> params;

    Call(Map<String, String> params, State state) {
        this.params = params;
        this.state = state;
    }

    /**
     * The parameter, or null when missing.
     */
    public String param(String name) {
        return params.get(name);
    }

    public String require(String name) throws Fault {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fault("缺少参数" + name);
        }
        return v;
    }

    public int requireInt(String name) throws Fault {
        String v = require(name);
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fault("参数" + name + "错误");
        }
    }
}
