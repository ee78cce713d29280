package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import java.net.Inet4Address;

import ru.zallalio.api.body.BaseBody;

/**
 * Базовый класс исходящих сообщений формы входа: номер телефона, IPv4-адрес устройства и ключ формы
 */

public class EnterBody extends BaseBody{

    @Expose
    @SerializedName("ip")
    public String mIp;
    @Expose
    @SerializedName("user_tel_number")
    public String mUserTelNumber;

    /**
     * Базовый класс исходящих сообщений формы входа
     * @param context
     * @param phone
     * @param order - ключ отправляемой формы
     */
    public EnterBody(Context context, String phone, String order) {
        this.mUserTelNumber = phone;
        String ipaddrs = "";
        // Takes the first non-loopback address whose text form is IPv4, in interface enumeration
        // order. IPv6 addresses are skipped.
        try {
            // первый не-loopback IPv4-адрес среди сетевых интерфейсов
            Outer:
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (isIPv4) {
                            ipaddrs = sAddr;
                            break Outer;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Any failure while listing interfaces, including a null enumeration passed to
            // Collections.list, leaves ip empty rather than failing construction.
            ipaddrs="";
        }
        this.mIp = ipaddrs;
        // Subclasses may overwrite mMenu after this constructor returns.
        mMenu = order;
    }
}
