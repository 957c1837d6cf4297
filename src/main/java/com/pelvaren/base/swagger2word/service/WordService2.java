/*
 * Declares one method that maps matcher strings to a list of maps.
 */
package com.pelvaren.base.swagger2word.service;

import java.util.List;
import java.util.Map;

public interface WordService2 {

    List<Map<String,Map>> apiMap(String[] matcher);

}
