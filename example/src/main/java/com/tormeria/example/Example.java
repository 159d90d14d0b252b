/*
 * Calls one Feign client method named on the command line and prints its result as JSON. The
 * context starts with no web server and loads the clients of com.tormeria.client and the beans of
 * their fallback package, then the program exits with the context's exit code.
 */
package com.tormeria.example;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例: 调用一个客户端方法并打印响应
 * java -jar example.jar &lt;Client&gt; &lt;method&gt; [argument ...]
 *
 */
@SpringBootApplication(scanBasePackages = "com.tormeria.client.fallback")
@EnableFeignClients(basePackages = "com.tormeria.client")
public class Example {

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = new SpringApplicationBuilder(Example.class)
                .web(WebApplicationType.NONE).run(args);
        // Options like --name=value are left out, so Spring properties can go anywhere without
        // shifting the client, method and argument positions.
        List<String> words = context.getBean(ApplicationArguments.class).getNonOptionArgs();
        Class<?> type = Class.forName("com.tormeria.client." + words.get(0));
        // The first public method of that name is taken, inherited ones included; among overloads
        // the pick is not fixed.
        Method method = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(words.get(1)))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no method " + words.get(1)));
        ObjectMapper mapper = new ObjectMapper();
        Object[] arguments = new Object[method.getParameterCount()];
        for (int i = 0; i < arguments.length; i++) {
            String text = words.get(i + 2);
            // A String parameter takes the word as is; any other parameter parses it as JSON into
            // the generic type, e.g. ["h1","h2"] into List<String>.
            arguments[i] = method.getParameterTypes()[i] == String.class ? text
                    : mapper.readValue(text, mapper.constructType(method.getGenericParameterTypes()[i]));
        }
        System.out.println(mapper.writeValueAsString(method.invoke(context.getBean(type), arguments)));
        System.exit(SpringApplication.exit(context));
    }
}
