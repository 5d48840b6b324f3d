// Stand-in for the game client's API: answers a configuration interface from the values set, else its defaults.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value)
    {
        values.put(group + "." + key, String.valueOf(value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            Class<?> returns = method.getReturnType();
            if (value == null)
            {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            if (returns.isEnum())
            {
                return Enum.valueOf((Class) returns, value);
            }
            if (returns == boolean.class)
            {
                return Boolean.parseBoolean(value);
            }
            // Only enum, boolean and int settings are converted; other return types get the raw
            // string, though the client converts more types.
            return returns == int.class ? Integer.parseInt(value) : value;
        });
    }
}
