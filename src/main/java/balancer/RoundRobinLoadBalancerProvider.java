/*
 * Load-balancer provider with fixed answers: true, 5 and the name "round_robin". Each call to `a`
 * builds a new `RoundRobinLoadBalancer` around the given helper.
 */
package balancer;

import java.util.Map;

import zc.i0_2;
import zc.j0_2;
import zc.r0;

public final class RoundRobinLoadBalancerProvider extends j0_2 {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public int c() {
        return 5;
    }

    @Override
    public String b() {
        return "round_robin";
    }

    @Override
    public final i0_2 a(i0_2.c_2 helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    @Override
    public r0.b_2 e(Map<String, ?> rawConfig) {
        // `rawConfig` is not read, so every map, empty or not, gets the same "no service config"
        // result.
        return new r0.b_2("no service config");
    }

}
