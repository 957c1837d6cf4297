/*
 * Binds properties under the config prefix to an upload path and an OS name, exposed through
 * Lombok accessors.
 */
package com.pelvaren.base.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "config")
@Data
public class ConfigProperty {
    private String uploadPath;
    private String operateOS;
}
