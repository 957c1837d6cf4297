/*
 * A standalone contract, not an IService, with one map-driven check returning a boolean.
 */
package com.pelvaren.base.service;

import java.util.Map;

public interface CommonService {
    boolean getExistsNum(Map params);
}
