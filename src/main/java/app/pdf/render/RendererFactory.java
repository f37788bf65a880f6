package app.pdf.render;

import android.content.Context;

import java.util.Set;

import engine.DefaultRenderer;

import camera.InitException;
import camera.UnavailableException;

import core.Renderer;

/**
 * Renderer.Factory that always builds a DefaultRenderer.
 */
public final class RendererFactory implements Renderer.Factory
{
    @Override
    public final DefaultRenderer create(final Context context, final Object source, final Set set) throws InitException {
        try {
            return new DefaultRenderer(context, source, set);
        }
        catch (UnavailableException e) {
            throw new InitException(e);
        }
    }
}
