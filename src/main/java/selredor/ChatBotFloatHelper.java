/*
 * Static helpers that add, show, hide and wire up a floating chat-bot button inside a given
 * ViewGroup. showFloatView inflates the float only once, and on later calls only makes the
 * existing view visible again. hideFloatView sets the view to GONE. A newly inflated float gets a
 * horizontal side pattern, a click that opens the bean's scheme, a bottom margin, and an animated
 * GIF loaded with Glide.
 */
package selredor;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.selvivan.R;
import com.selvivan.framework.chat.entry.ChatBotBean;

import com.lzf.easyfloat.data.FloatConfig;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.Glide;

import app.route2.RouteNavigator;

import com.lzf.easyfloat.enums.SidePattern;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class ChatBotFloatHelper {
    @NonNull
    public static FloatConfig createFloatConfig() {
        FloatConfig floatConfig = new FloatConfig();
        floatConfig.setSidePattern(SidePattern.RESULT_HORIZONTAL);
        floatConfig.setCallbacks(null);
        return floatConfig;
    }

    public static void hideFloatView(@NonNull ViewGroup viewGroup) {
        View floatView = viewGroup.findViewById(R.id.z_float_bot);
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public static void onFloatClick(ChatBotBean chatBotBean, View v) {
        // The click opens the bean's open scheme; the clicked view is not consulted.
        RouteNavigator.openScheme(chatBotBean.getOpenScheme());
    }

    public static void showFloatView(Context context, @NonNull ViewGroup viewGroup, int marginBottom, @Nullable ChatBotBean chatBotBean) {
        // Only shown on API 29 and above, and only when a chat bot is configured
        if (Build.VERSION.SDK_INT < 29 || chatBotBean == null) {
            return;
        }
        View floatView = viewGroup.findViewById(R.id.z_float_bot);
        // When the float already exists, it keeps its first bean, click listener and margin, so a
        // different chatBotBean or marginBottom passed now has no effect.
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            return;
        }
        // Inflating with viewGroup as the root attaches the layout to it, which is why
        // findViewById on viewGroup finds the float on the next line.
        LayoutInflater.from(context).inflate(R.layout.page_float_chat_bot, viewGroup);
        FloatingView floatingView = viewGroup.findViewById(R.id.z_float_bot);
        ((ViewGroup.MarginLayoutParams) floatingView.getLayoutParams()).bottomMargin = marginBottom;
        // The image view may be missing from the layout. The Glide callback checks it for null
        // before using it.
        ImageView imageView = floatingView.findViewById(R.id.float_bot_animated_img);
        floatingView.setFloatConfig(createFloatConfig());
        floatingView.setOnClickListener(v -> onFloatClick(chatBotBean, v));

        // The GIF skips the memory cache. Once the drawable is ready, the float is set visible and
        // the animation is started.
        Glide.with(context).asGif().load(R.drawable.anim_chat_float).skipMemoryCache(true).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                if (imageView != null && resource != null) {
                    floatingView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(resource);
                    resource.start();
                }
            }
        });
    }

}
