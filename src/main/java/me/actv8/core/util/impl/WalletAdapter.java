package me.actv8.core.util.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.actv8.core.classes.DigitalOfferLight;

import module.MediaPool.AbstractResource;
import module.MediaPool.MediaPoolInterface;

/**
 * The rows of a wallet list: its offers of a category that match a filter, in expiration or category order
 */
public class WalletAdapter extends BaseAdapter {

    public enum OrderType {
        /** by expiration, ascending */
        EXPIRATION,
        /** by category, a header row before each category */
        CATEGORY
    }

    /**
     * The host's binding of the rows to their views
     */
    public interface WalletResourceAdapter {
        void bindOffer(View view, DigitalOfferLight offer, String date);

        /** a header row's category, or the empty list's message */
        void bindMessage(View view, String message);

        void bindImage(View view, MediaPoolInterface.ImageResource size, Bitmap image);
    }

    private static final int OFFER = 0, EXPIRED = 1, LAST = 2, HEADER = 3, EMPTY = 4;

    private static class Row {
        final int type;
        final DigitalOfferLight offer;
        final String message;

        Row(int type, DigitalOfferLight offer, String message) {
            this.type = type;
            this.offer = offer;
            this.message = message;
        }
    }

    private final LayoutInflater inflater;
    private final int[] layouts;
    private final WalletResourceAdapter resAdapter;
    private final MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mediaPool;
    private final MediaPoolInterface.ImageResource thumbnailSize;
    private final MediaPoolInterface.ImageResource brandIconSize;
    private final String datePrefix;
    private final List<Row> rows = new ArrayList<>();

    public WalletAdapter(Context context, String filterConstraint, int thisLayout, int thisLastLayout, int thisHeaderLayout,
                         int thisExpiredLayout, WalletResourceAdapter resAdapter,
                         MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mediaPool, List<DigitalOfferLight> offers,
                         String category, String source, MediaPoolInterface.ImageResource thumbnailSize,
                         MediaPoolInterface.ImageResource brandIconSize, OrderType sortOrder, String date_prefix,
                         String no_promotion, String promotion) {
        this.inflater = LayoutInflater.from(context);
        this.layouts = new int[]{thisLayout, thisExpiredLayout, thisLastLayout, thisHeaderLayout, thisLayout};
        this.resAdapter = resAdapter;
        this.mediaPool = mediaPool;
        this.thumbnailSize = thumbnailSize;
        this.brandIconSize = brandIconSize;
        this.datePrefix = date_prefix;

        List<DigitalOfferLight> shown = new ArrayList<>();
        for (DigitalOfferLight offer : offers) {
            if ((category == null || category.equals(offer.getHeaders())) && matches(offer, filterConstraint))
                shown.add(offer);
        }
        Comparator<DigitalOfferLight> byExpiration = Comparator.comparingLong(DigitalOfferLight::getExpiredTime);
        Collections.sort(shown, sortOrder == OrderType.CATEGORY
                ? Comparator.comparing((DigitalOfferLight offer) -> String.valueOf(offer.getHeaders())).thenComparing(byExpiration)
                : byExpiration);

        long now = System.currentTimeMillis();
        String header = null;
        for (DigitalOfferLight offer : shown) {
            if (sortOrder == OrderType.CATEGORY && (header == null || !header.equals(String.valueOf(offer.getHeaders())))) {
                header = String.valueOf(offer.getHeaders());
                rows.add(new Row(HEADER, null, header));
            }
            rows.add(new Row(offer.getExpiredTime() < now ? EXPIRED : OFFER, offer, null));
        }
        if (shown.isEmpty())
            rows.add(new Row(EMPTY, null, no_promotion));
        else
            rows.set(rows.size() - 1, new Row(LAST, rows.get(rows.size() - 1).offer, null));
    }

    private static boolean matches(DigitalOfferLight offer, String constraint) {
        if (constraint == null || constraint.isEmpty())
            return true;
        String wanted = constraint.toLowerCase();
        return (offer.getTitle() != null && offer.getTitle().toLowerCase().contains(wanted))
                || (offer.getSubTitle() != null && offer.getSubTitle().toLowerCase().contains(wanted));
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Row row = rows.get(position);
        return row.offer != null ? row.offer : row.message;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layouts.length;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        final View view = convertView != null ? convertView : inflater.inflate(layouts[row.type], parent, false);
        if (row.offer == null) {
            resAdapter.bindMessage(view, row.message);
            return view;
        }
        resAdapter.bindOffer(view, row.offer, datePrefix + row.offer.getExpiredDate());
        requestImage(view, row.offer.getThumbnailUrl(), thumbnailSize);
        requestImage(view, row.offer.getFromImg(), brandIconSize);
        return view;
    }

    private void requestImage(final View view, String url, final MediaPoolInterface.ImageResource size) {
        if (url == null || mediaPool == null)
            return;
        mediaPool.getImage(url, size, new MediaPoolInterface.MediaPoolCallbackInterface<Bitmap>() {
            @Override
            public void onResourceReady(AbstractResource<Bitmap> resource) {
                resAdapter.bindImage(view, size, resource.getResource());
            }
        });
    }
}
