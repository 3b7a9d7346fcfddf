/*
 * Wraps a link tag's range in a URLSpan using the raw href, with no normalization, and handles
 * both mailto: and tel: links. A URL containing mailto: is sent to ContactHelper.sendEmail.
 * Otherwise a URL containing tel: goes to ContactHelper.dialPhone, and any remaining URL uses
 * URLSpan's default click. Links are drawn in blue_highlight without an underline.
 */
package com.selvivan.framework.htmlspanner.handlers;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.util.StringUtils;

import org.htmlcleaner.TagNode;

import app.text.span.SpanElement;
import span.SpanSink;

/**
 *
 *  详细介绍：link标签处理
 *
 */
public class SrLinkHandler extends SpanElement {
    
    public Context context;
    
    public SrLinkHandler(Context context){
        this.context = context;
    }
    
    @Override
    public void render(TagNode node,
                          SpannableStringBuilder text,
                          int start, int end, SpanSink spans) {


        String url = node.getAttributeByName("href");
        
        spans.setSpan(new URLSpan(url) {  //处理url标签
            @Override
            public void onClick(View widget) {
                // mailto: is checked first, so a URL that contains both mailto: and tel: is
                // treated as an email.
                if((!StringUtils.isEmpty(url)) && url.contains("mailto:")){  //处理mailto:tel:此类的url跳转
                    String email = url.replace("mailto:", "");
                    ContactHelper.sendEmail(context, email);
                }else if((!StringUtils.isEmpty(url)) && url.contains("tel:")){  //处理mailto:tel:此类的url跳转
                    // For example, tel:12345 becomes 12345; replace removes every occurrence of
                    // the prefix, not only the leading one.
                    String phone = url.replace("tel:", "");
                    ContactHelper.dialPhone(context, phone);
                }else {
                    super.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(MyApplication.getAppContext(),R.color.blue_highlight));
                ds.setUnderlineText(false);
            }
        }, start, end);
    }

}
