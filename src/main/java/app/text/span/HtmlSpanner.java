package app.text.span;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;

import com.selvivan.framework.htmlspanner.handlers.LinkHandler;
import com.selvivan.framework.htmlspanner.handlers.UnderlineHandler;

import app.spans.BulletMarginSpan;
import app.spans.CenterAlignmentSpan;
import app.spans.NormalAlignmentSpan;
import app.spans.OppositeAlignmentSpan;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.LinkActionListener;
import span.SpanSink;

/**
 * Turns an HTML snippet into styled text for a TextView. The HTML is cleaned into a tree by
 * HtmlCleaner, the tree is walked, and the handler registered for each tag adds its spans.
 * The text size of the target view is the base for font sizes. The view's text color is passed
 * too, but needs no span: text without a color of its own keeps the view's color.
 */
public class HtmlSpanner {

    public final float textSize;

    public LinkActionListener actionListener;

    private final HtmlCleaner cleaner;
    private final Map<String, SpanElement> handlers = new HashMap<>();

    public HtmlSpanner(int textColor, float textSize) {
        this.textSize = textSize;

        CleanerProperties properties = new CleanerProperties();
        properties.setOmitComments(true);
        properties.setPruneTags("script,style");
        // Entities like &amp; and &nbsp; come out of the cleaner as the characters they name.
        properties.setDeserializeEntities(true);
        cleaner = new HtmlCleaner(properties);

        register("b", new StyleHandler(Typeface.BOLD));
        register("strong", new StyleHandler(Typeface.BOLD));
        register("i", new StyleHandler(Typeface.ITALIC));
        register("em", new StyleHandler(Typeface.ITALIC));
        register("cite", new StyleHandler(Typeface.ITALIC));
        register("dfn", new StyleHandler(Typeface.ITALIC));
        register("u", new UnderlineHandler());
        register("ins", new UnderlineHandler());
        register("s", new SpanHandler(SpanHandler.STRIKE));
        register("strike", new SpanHandler(SpanHandler.STRIKE));
        register("del", new SpanHandler(SpanHandler.STRIKE));
        register("sup", new SpanHandler(SpanHandler.SUPER));
        register("sub", new SpanHandler(SpanHandler.SUB));
        register("big", new SpanHandler(SpanHandler.BIG));
        register("small", new SpanHandler(SpanHandler.SMALL));
        register("tt", new SpanHandler(SpanHandler.MONOSPACE));
        register("code", new SpanHandler(SpanHandler.MONOSPACE));
        register("font", new FontHandler());
        register("br", new BreakHandler());
        register("p", new BlockHandler(true));
        register("div", new BlockHandler(false));
        register("center", new BlockHandler(false));
        register("blockquote", new BlockHandler(true));
        register("ul", new BlockHandler(false));
        register("ol", new BlockHandler(false));
        register("li", new ListItemHandler());
        float[] headingScale = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f};
        for (int level = 1; level <= 6; level++) {
            register("h" + level, new HeadingHandler(headingScale[level - 1]));
        }
    }

    public void setActionListener(LinkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The handler for "a" tags. Subclasses return their own link handler here; it is asked for on
     * every parse, so a listener set after construction is used.
     */
    public SpanElement createLinkHandler() {
        return createElement();
    }

    /**
     * The default link handler: taps go to the action listener (phone, email copy, other links).
     */
    public SpanElement createElement() {
        LinkHandler handler = new LinkHandler();
        handler.setCallback(actionListener);
        return handler;
    }

    /**
     * Runs of newlines are cut to one blank line (see SpanElement.appendNewline).
     */
    public boolean isCollapsingNewlines() {
        return true;
    }

    public Spannable fromHtml(String html) {
        register("a", createLinkHandler());
        TagNode root = cleaner.clean(html == null ? "" : html);
        SpannableStringBuilder text = new SpannableStringBuilder();
        SpanSink spans = new SpanSink();
        handleNode(root, text, spans);
        spans.applySpans(this, text);
        return text;
    }

    public Spannable parse(String html) {
        return fromHtml(html);
    }

    public Spannable buildSpannable(String html) {
        return fromHtml(html);
    }

    private void register(String tag, SpanElement handler) {
        handler.setHost(this);
        handlers.put(tag, handler);
    }

    private void handleNode(TagNode node, SpannableStringBuilder text, SpanSink spans) {
        SpanElement handler = handlers.get(node.getName());
        if (handler != null && handler.isBlock()) {
            // A block starts on its own line.
            int len = text.length();
            if (len > 0 && text.charAt(len - 1) != '\n') {
                text.append('\n');
            }
        }
        int start = text.length();
        if (handler != null) {
            handler.onPrepare(node, text, spans);
        }
        for (Object child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                appendContent(((ContentNode) child).getContent(), text);
            } else if (child instanceof TagNode) {
                handleNode((TagNode) child, text, spans);
            }
        }
        if (handler != null) {
            handler.render(node, text, start, text.length(), spans);
        }
    }

    /**
     * Whitespace in HTML text is collapsed to single spaces, and none is kept at the start of a
     * line. A non-breaking space (&nbsp;) is not whitespace here and stays.
     */
    private void appendContent(String content, SpannableStringBuilder text) {
        String collapsed = content.replaceAll("[ \\t\\n\\r\\f]+", " ");
        int len = text.length();
        if (collapsed.startsWith(" ") && (len == 0 || text.charAt(len - 1) == '\n' || text.charAt(len - 1) == ' ')) {
            collapsed = collapsed.substring(1);
        }
        text.append(collapsed);
    }

    /**
     * HTML font sizes 1 to 7 (3 is normal) or +n / -n relative to 3, as a scale of the base size.
     */
    private static float fontSizeScale(String size) {
        final float[] scales = {0.6f, 0.8f, 1.0f, 1.2f, 1.5f, 2.0f, 3.0f};
        String value = size.trim();
        int step;
        try {
            if (value.startsWith("+") || value.startsWith("-")) {
                step = 3 + Integer.parseInt(value.startsWith("+") ? value.substring(1) : value);
            } else {
                step = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            return 1.0f;
        }
        return scales[Math.max(1, Math.min(7, step)) - 1];
    }

    private static class StyleHandler extends SpanElement {
        private final int style;

        StyleHandler(int style) {
            this.style = style;
        }

        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            spans.setSpan(new StyleSpan(style), start, end);
        }
    }

    private static class SpanHandler extends SpanElement {
        static final int STRIKE = 0, SUPER = 1, SUB = 2, BIG = 3, SMALL = 4, MONOSPACE = 5;
        private final int kind;

        SpanHandler(int kind) {
            this.kind = kind;
        }

        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            Object span;
            switch (kind) {
                case STRIKE:
                    span = new StrikethroughSpan();
                    break;
                case SUPER:
                    span = new SuperscriptSpan();
                    break;
                case SUB:
                    span = new SubscriptSpan();
                    break;
                case BIG:
                    span = new RelativeSizeSpan(1.25f);
                    break;
                case SMALL:
                    span = new RelativeSizeSpan(0.8f);
                    break;
                default:
                    span = new TypefaceSpan("monospace");
                    break;
            }
            spans.setSpan(span, start, end);
        }
    }

    /** font: color, size (1..7 or +n/-n on the base size) and face. */
    private static class FontHandler extends SpanElement {
        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            String color = node.getAttributeByName("color");
            if (color != null) {
                try {
                    spans.setSpan(new ForegroundColorSpan(Color.parseColor(color.trim())), start, end);
                } catch (IllegalArgumentException e) {
                    // An unknown color leaves the text in the view's color.
                }
            }
            String size = node.getAttributeByName("size");
            if (size != null) {
                spans.setSpan(new AbsoluteSizeSpan(Math.round(getHost().textSize * fontSizeScale(size))), start, end);
            }
            String face = node.getAttributeByName("face");
            if (face != null && !face.trim().isEmpty()) {
                spans.setSpan(new TypefaceSpan(face.trim()), start, end);
            }
        }
    }

    private static class BreakHandler extends SpanElement {
        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            text.append('\n');
        }
    }

    /**
     * A block on its own lines; a paragraph also leaves a blank line after it. The align
     * attribute (left, center, right) and the center tag set the paragraph alignment.
     */
    private static class BlockHandler extends SpanElement {
        private final boolean paragraph;

        BlockHandler(boolean paragraph) {
            this.paragraph = paragraph;
        }

        @Override
        public boolean isBlock() {
            return true;
        }

        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            int len = text.length();
            if (len > 0 && text.charAt(len - 1) != '\n') {
                appendNewline(text);
            }
            // An alignment span is a paragraph span: it ends just past the block's newline.
            String align = "center".equals(node.getName()) ? "center" : node.getAttributeByName("align");
            if ("center".equalsIgnoreCase(align)) {
                spans.setSpan(new CenterAlignmentSpan(), start, text.length());
            } else if ("right".equalsIgnoreCase(align)) {
                spans.setSpan(new OppositeAlignmentSpan(), start, text.length());
            } else if ("left".equalsIgnoreCase(align)) {
                spans.setSpan(new NormalAlignmentSpan(), start, text.length());
            }
            if (paragraph && len > 0) {
                appendNewline(text);
            }
        }
    }

    private static class HeadingHandler extends BlockHandler {
        private final float scale;

        HeadingHandler(float scale) {
            super(true);
            this.scale = scale;
        }

        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            spans.setSpan(new StyleSpan(Typeface.BOLD), start, end);
            spans.setSpan(new AbsoluteSizeSpan(Math.round(getHost().textSize * scale)), start, end);
            super.render(node, text, start, end, spans);
        }
    }

    /** li: a leading "n." inside ol, a bullet otherwise, drawn in the margin. */
    private static class ListItemHandler extends SpanElement {
        @Override
        public boolean isBlock() {
            return true;
        }

        @Override
        public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
            int len = text.length();
            if (len > 0 && text.charAt(len - 1) != '\n') {
                text.append('\n');
            }
            TagNode parent = node.getParent();
            BulletMarginSpan bullet;
            if (parent != null && "ol".equals(parent.getName())) {
                List<? extends TagNode> items = parent.getElementListByName("li", false);
                bullet = new BulletMarginSpan(items.indexOf(node) + 1);
            } else {
                bullet = new BulletMarginSpan();
            }
            // A margin span is a paragraph span: it runs from the line start to just past the
            // item's newline.
            spans.setSpan(bullet, start, text.length());
        }
    }
}
