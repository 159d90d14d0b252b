package com.tormeria.stub;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for byh-permissions-server, which cannot be had: starts PermissionsController on port 8081.
 */
@SpringBootApplication
public class PermissionsServer {

    public static void main(String[] args) {
        SpringApplication.run(PermissionsServer.class, args);
    }
}
