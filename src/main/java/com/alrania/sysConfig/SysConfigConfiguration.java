package com.alrania.sysConfig;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Spring Boot wiring of the sysConfig managers: scans com.alrania for the managers and the
 * persistence.dao package for the MyBatis mappers.
 */
@SpringBootApplication(scanBasePackages = "com.alrania")
@MapperScan("com.alrania.sysConfig.persistence.dao")
public class SysConfigConfiguration {

}
