/*
 * Serializable result of the captcha request: captcha id, trip seat layout, link and base64 text.
 */
package android.calbedor.com.bus_context.model.pre_reserve;

import java.io.Serializable;

public class BusPreReserve implements Serializable {

    public int captchaID;

    public BusSeatRaft busseatraft;

    public String link;

    public String base64;

}
