#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// Sobel edges of the brightness, drawn dark on white.
varying vec2 leftCoord;
varying vec2 rightCoord;
varying vec2 topCoord;
varying vec2 bottomCoord;
varying vec2 topLeftCoord;
varying vec2 topRightCoord;
varying vec2 bottomLeftCoord;
varying vec2 bottomRightCoord;

float gray(vec2 coord) {
    return dot(texture2D(uTextureSampler, coord).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    float h = -gray(topLeftCoord) - 2.0 * gray(leftCoord) - gray(bottomLeftCoord)
        + gray(topRightCoord) + 2.0 * gray(rightCoord) + gray(bottomRightCoord);
    float v = -gray(bottomLeftCoord) - 2.0 * gray(bottomCoord) - gray(bottomRightCoord)
        + gray(topLeftCoord) + 2.0 * gray(topCoord) + gray(topRightCoord);
    gl_FragColor = vec4(vec3(1.0 - length(vec2(h, v))), 1.0);
}
